/*
 * Wires a check-item row's root view. Taps go through an ItemClickHandler with mode 2, and long
 * presses report this holder's position to the same listener.
 */
package app.ui.checklist

import handlers.ItemClickHandler
import databinding.ItemCheckBinding
import listeners.PositionListener
import androidx.recyclerview.widget.RecyclerView

class SimpleItemHolder(
    val binding: ItemCheckBinding,
    listener: PositionListener
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val view =
            binding.root
        view.setOnClickListener(
            ItemClickHandler(
                listener,
                2,
                this as RecyclerView.ViewHolder
            )
        )
        // kind = 1 makes LongClickListener cast its owner to SimpleItemHolder.
        view.setOnLongClickListener(
            LongClickListener(
                listener,
                this,
                kind = 1
            )
        )
    }
}
