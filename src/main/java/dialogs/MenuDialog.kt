/*
 * Builds an action menu from parallel title and action lists. add appends to both, so the index
 * which picks the matching action.
 */
package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A list of actions shown in a dialog; tapping an entry closes the dialog and runs its action. */
class MenuDialog(val context: Context) {

    private val titles = ArrayList<CharSequence>()
    private val actions = ArrayList<() -> Unit>()

    fun show() {
        MaterialAlertDialogBuilder(context)
            .setItems(titles.toTypedArray()) { _, which -> actions[which]() }
            .show()
    }

    companion object {
        @JvmStatic
        fun add(dialog: MenuDialog, title: Int, action: () -> Unit): MenuDialog {
            // Titles are resolved to strings when added, and add returns the dialog so calls can
            // be chained before show.
            dialog.titles.add(dialog.context.getString(title))
            dialog.actions.add(action)
            return dialog
        }
    }
}
