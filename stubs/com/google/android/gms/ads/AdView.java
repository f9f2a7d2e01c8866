// Stand-in for play-services-ads' com.google.android.gms.ads.AdView (not served): a banner that
// never fills. loadAd reports "no fill" to the listener, as the real view does after its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public static final int ERROR_CODE_NO_FILL = 3;
	
	private AdListener adListener;
	
	public AdView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}
	
	public AdListener getAdListener()
	{
		return adListener;
	}
	
	public void setAdListener( AdListener listener )
	{
		adListener = listener;
	}
	
	/**
	 * Loading ends later on the main thread, so a listener set after this call is told too.
	 */
	public void loadAd( AdRequest request )
	{
		// The request is ignored and nothing is fetched, whereas the real AdView sends it to the
		// ad server.
		new Handler( Looper.getMainLooper() ).post( () -> {
			if( adListener != null )
				adListener.onAdFailedToLoad( ERROR_CODE_NO_FILL );
		} );
	}
}
