/*
 * Every editor action runs the callback, whatever its action id, and returning true reports the
 * action as consumed.
 */
package listeners

import android.view.KeyEvent
import android.widget.TextView

/** Runs [callback] for the keyboard's action key. */
class CallbackEditorActionListener(private val callback: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        callback()
        return true
    }
}
