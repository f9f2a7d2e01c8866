/*
 * Forwards a click on a theme icon to the adapter's callback.applyColors with its theme, and both
 * mode values take that same path.
 */
package app.themes

import android.view.View
import app.model.Theme

class ThemeClickListener(
    private val adapter: ThemeAdapter,
    private val theme: Theme,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.applyColors(theme)
            else -> adapter.callback.applyColors(theme)
        }
    }
}
