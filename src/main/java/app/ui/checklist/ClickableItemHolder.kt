/*
 * Makes a whole FrameLayout-rooted row clickable. Taps go to the given callback through an
 * ItemClickHandler built with mode 4 and this holder.
 */
package app.ui.checklist

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import handlers.ItemClickHandler

class ClickableItemHolder(
    val binding: ViewBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root as FrameLayout) {
    /**
     * The binding root must be a FrameLayout, or the cast throws ClassCastException during
     * construction.
     */
    init {
        (binding.root as FrameLayout).setOnClickListener(
            ItemClickHandler(
                onClick,
                4,
                this as RecyclerView.ViewHolder
            )
        )
    }
}
