/*
 * Shows each ChecklistItem of the shared items list as an editable row and lets rows be reordered
 * by dragging. The touch helper is built with the adapter and attaches itself when the adapter
 * joins a RecyclerView. Every new holder is handed that same helper, the listener and the text
 * size. A drag swaps entries in the list that was passed in, so that list is reordered in place
 * and keeps the on-screen order.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.checklist.ChecklistItemHolder
import callbacks.ItemChangeListener
import java.util.Collections
import layouts.ChecklistItemBinding
import model.ChecklistItem

/**
 * Rows of the checklist editor. Rows move by their drag handle only (up/down, no swipe); a
 * dragged row is lifted by [elevation].
 */
class ChecklistAdapter(
    val textSize: String,
    val elevation: Float,
    val items: MutableList<ChecklistItem>,
    val listener: ItemChangeListener
) : RecyclerView.Adapter<ChecklistItemHolder>() {

    /**
     * One helper per adapter: it moves rows vertically only and never swipes, because the swipe
     * flags are 0.
     */
    val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        // With long-press dragging off and no swipe, a drag starts only when something calls
        // startDrag on touchHelper.
        override fun isLongPressDragEnabled() = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Positions are read when the move happens, and each call swaps the two rows involved.
            // Example: with rows A, B, C, moving A down over B and then C gives B, A, C and then
            // B, C, A.
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            Collections.swap(items, from, to)
            notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Only a row picked up for dragging is raised; clearView sets it back to 0 when it is
            // released.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) viewHolder?.itemView?.translationZ = elevation
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // super restores the view's default state before the lift is dropped.
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.translationZ = 0f
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistItemHolder {
        val binding = ChecklistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChecklistItemHolder(binding, listener, touchHelper, textSize)
    }

    override fun onBindViewHolder(holder: ChecklistItemHolder, position: Int) {
        // Rebinding writes the stored body and tick back over whatever the recycled views showed
        // before.
        val item = items[position]
        (holder.binding.editText as EditText).setText(item.body)
        (holder.binding.checkBox as CheckBox).isChecked = item.checked
    }
}
