/*
 * Starts a RecyclerView drag of the owning checklist row as soon as a finger touches down on the
 * drag handle.
 */
package app.ui.checklist

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper

class TouchDragListener(
    val touchHelper: ItemTouchHelper,
    val owner: ChecklistItemHolder
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Action 0 is MotionEvent.ACTION_DOWN.
        if ((event.actionMasked == 0)) {
            touchHelper.startDrag(owner)
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
