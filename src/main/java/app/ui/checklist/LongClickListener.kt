package app.ui.checklist

import android.view.View
import listeners.PositionListener
import t0.o0_2

class LongClickListener(
    val listener: PositionListener,
    val owner: o0_2,
    val kind: Int
) : View.OnLongClickListener {
    // kind tells which holder type owns this listener: 0 for SizedTextHolder, otherwise SimpleItemHolder
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind does not match the holder type passed
                // as owner.
                val holder = owner as SizedTextHolder
                listener.onPosition(holder.c())
                return true
            }

            else -> {
                val holder = owner as SimpleItemHolder
                listener.onPosition(holder.c())
                return true
            }
        }
    }
}
