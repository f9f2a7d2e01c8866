/*
 * Turns the Enter key into one callback per press.
 */
package listeners

import android.view.KeyEvent
import android.view.View

/** Runs [callback] when Enter goes down and keeps both Enter events from the view. */
class CallbackKeyListener(private val callback: () -> Unit) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false, so the view still handles them.
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        // The callback runs only on the down event, so one press calls it once; the up event is
        // still consumed.
        if (event.action == KeyEvent.ACTION_DOWN) callback()
        return true
    }
}
