package app.ui.checklist

import handlers.ItemClickHandler
import databinding.ItemCheckBinding
import listeners.PositionListener
import t0.o0_2

class SimpleItemHolder(
    val binding: ItemCheckBinding,
    listener: PositionListener
) : o0_2(binding.root) {
    init {
        val view =
            binding.root
        view.setOnClickListener(
            ItemClickHandler(
                listener,
                2,
                this as o0_2
            )
        )
        // Any kind other than 0 makes LongClickListener cast the owner to SimpleItemHolder.
        view.setOnLongClickListener(
            LongClickListener(
                listener,
                this,
                kind = 1
            )
        )
    }
}
