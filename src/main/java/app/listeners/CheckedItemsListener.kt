/*
 * Writes each tick into the array it was given, at the picked index. The array must be at least as
 * long as the dialog's items, or a tick past its end throws.
 */
package app.listeners

import android.content.DialogInterface

/**
 * Keeps [checkedItems] in step with the multi-choice dialog, so the positive button reads the
 * final choice.
 */
class CheckedItemsListener(private val checkedItems: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        checkedItems[which] = isChecked
    }
}
