/*
 * Holds the list settings in alertParams until create and only then applies them to the Material
 * builder. They can therefore be set in any order after construction.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.alert.AlertParams
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A Material alert dialog builder whose list is set through [alertParams]. */
class MaterialDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    val alertParams = AlertParams()

    fun setMessageText(message: CharSequence?) = setMessage(message)

    override fun create(): AlertDialog {
        val items = alertParams.items
        if (items != null) {
            // In multi-choice mode, checkedItems gives the starting ticks. Otherwise a plain list
            // reports the picked index.
            if (alertParams.isMultiChoice) setMultiChoiceItems(items, alertParams.checkedItems, alertParams.onMultiChoiceListener)
            else setItems(items, alertParams.onClickListener)
        }
        return super.create()
    }
}
