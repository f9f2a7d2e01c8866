/*
 * After each edit, copies a checklist row's text into the activity's checklist model, with
 * surrounding whitespace removed.
 */
package app.ui.checklist

import android.text.Editable
import android.text.TextWatcher
import com.brilarix.simplenote.activities.MakeListActivity
import model.ChecklistItem
import callbacks.ItemChangeListener

class ItemTextWatcher(
    val listener: ItemChangeListener,
    val owner: ChecklistItemHolder
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // The position chooses which ChecklistItem in the activity's list receives the text.
        val position =
            owner.bindingAdapterPosition
        // A null Editable throws IllegalArgumentException. Otherwise the trimmed text replaces the
        // item's text, so "  milk " is stored as "milk".
        if (editable == null) throw IllegalArgumentException("Required value was null.".toString())
        ((listener.activity as MakeListActivity).getChecklist().items.get(position) as ChecklistItem).text =
            editable.trim()
                .toString()
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
