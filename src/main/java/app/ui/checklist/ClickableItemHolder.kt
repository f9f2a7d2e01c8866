package app.ui.checklist

import android.widget.FrameLayout
import app.notes.core.DeepLinkRequest
import handlers.ItemClickHandler
import N3.l_2
import t0.o0_2

class ClickableItemHolder(
    val binding: DeepLinkRequest,
    onClick: l_2
) : o0_2(binding.root as FrameLayout) {
    /**
     * Code 4 tells this holder apart from the other holders, which use 1, 2 and 3.
     */
    init {
        (binding.root as FrameLayout).setOnClickListener(
            ItemClickHandler(
                onClick,
                4,
                this as o0_2
            )
        )
    }
}
