// Stand-in for ru.rambler.libs swipe-layout's SwipeLayout (not served): a plain FrameLayout that
// shows its children without swiping.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout
{
	public SwipeLayout( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}
}
