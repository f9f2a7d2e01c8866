/*
 * Keeps a checklist row's checkbox, its text field and the activity's checklist model in step.
 * Checking an item disables its text field and writes the checked state into the matching model
 * item.
 */
package app.ui.checklist

import android.widget.CompoundButton
import android.widget.EditText
import com.brilarix.simplenote.activities.MakeListActivity
import model.ChecklistItem
import callbacks.ItemChangeListener

class CheckedChangeListener(
    val listener: ItemChangeListener,
    val owner: ChecklistItemHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        ((owner.binding.editText as EditText)
            .setEnabled(!isChecked))
        // The holder's adapter position indexes the activity's checklist items, so that list's
        // order must match the adapter.
        val position =
            owner.bindingAdapterPosition
        ((listener.activity as MakeListActivity).getChecklist().items.get(position) as ChecklistItem).checked =
            isChecked
    }
}
