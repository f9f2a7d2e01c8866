/*
 * Passes a long press on a row to a PositionListener with the owning holder's adapter position,
 * and consumes the event.
 */
package app.ui.checklist

import android.view.View
import listeners.PositionListener
import androidx.recyclerview.widget.RecyclerView

class LongClickListener(
    val listener: PositionListener,
    val owner: RecyclerView.ViewHolder,
    val kind: Int
) : View.OnLongClickListener {
    // kind tells which holder type owns this listener: 0 for SizedTextHolder, otherwise SimpleItemHolder
    override fun onLongClick(view: View): Boolean {
        // Both branches report the same bindingAdapterPosition. The kind only decides the cast, so
        // a kind that doesn't match the owner throws ClassCastException.
        when (kind) {
            0 -> {
                val holder = owner as SizedTextHolder
                listener.onPosition(holder.bindingAdapterPosition)
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true
            }

            else -> {
                val holder = owner as SimpleItemHolder
                listener.onPosition(holder.bindingAdapterPosition)
                return true
            }
        }
    }
}
