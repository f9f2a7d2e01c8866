/*
 * Sends a row click, by kind, to the listener the row was built with and passes the row's current
 * position in its adapter.
 */
package handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callbacks.ItemChangeListener
import com.brilarix.simplenote.activities.MakeListActivity
import listeners.PositionListener

/**
 * Click on a row view of a list. [kind] tells the holders apart; [first] is the listener the
 * holder was built with and [holder] the row.
 *
 * 1, 2. A note card of a notes list: PositionListener.onClick with the card's position.
 * 4. A row with a (position) -> Unit callback.
 * 3. The action button of a checklist row: deletes the row from the checklist.
 */
class ItemClickHandler(val first: Any, val kind: Int, val holder: RecyclerView.ViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Any other kind does nothing.
        when (kind) {
            // 1 and 2: a note card of a notes list (SizedTextHolder, SimpleItemHolder)
            1, 2 -> (first as PositionListener).onClick(holder.bindingAdapterPosition)
            // 4: a row whose click is a plain (position) -> Unit callback (ClickableItemHolder)
            4 -> (first as (Int) -> Unit)(holder.bindingAdapterPosition)
            3 -> {
                val position = holder.bindingAdapterPosition
                // A row being removed reports NO_POSITION and is skipped. The item is removed
                // before notifying, which keeps the adapter's count in step with the list.
                if (position != RecyclerView.NO_POSITION) {
                    val activity = (first as ItemChangeListener).activity as MakeListActivity
                    activity.getChecklist().items.removeAt(position)
                    activity.adapter.notifyItemRemoved(position)
                }
            }
        }
    }
}
