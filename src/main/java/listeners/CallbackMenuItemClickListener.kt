/*
 * Adapts a Kotlin function to the menu's listener interface; returning true means no further
 * handler is asked.
 */
package listeners

import android.view.MenuItem

/** Hands the clicked item to [onClick] and reports the click as handled. */
class CallbackMenuItemClickListener(private val onClick: (MenuItem) -> Unit) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        onClick(item)
        return true
    }
}
