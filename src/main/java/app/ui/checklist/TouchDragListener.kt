package app.ui.checklist

import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import Q.H_2
import Q.Z_2
import java.util.WeakHashMap
import t0.A_2
import t0.y_2

class TouchDragListener(
    val touchHelper: A_2,
    val owner: ChecklistItemHolder
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // actionMasked 0 is ACTION_DOWN, so the drag starts on the first touch of the handle, with
        // no long press.
        if ((event.actionMasked == 0)) {
            var callback = touchHelper.m
            var recyclerView = touchHelper.r
            var viewTags: WeakHashMap<*, *> = Z_2.a
            // 196611: up/down drag flags without swipe; 0xff0000 masks the drag flags
            if (((y_2.b(196611, H_2
                    .d(recyclerView)) and 0xff0000) == 0)
            ) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled")
            } else if ((owner.a.parent != touchHelper.r)) {
                Log.e(
                    "ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper."
                )
            } else {
                // The old tracker is recycled before a new one is obtained, so it is not leaked.
                var velocityTracker: VelocityTracker? = touchHelper.t
                velocityTracker?.recycle()
                touchHelper.t = VelocityTracker.obtain()
                touchHelper.i = 0.0f
                touchHelper.h = 0.0f
                touchHelper.p(owner, 2)
            }
        }
        // Returns false in every case, so the handle still gets its own touch handling.
        return false
    }
}
