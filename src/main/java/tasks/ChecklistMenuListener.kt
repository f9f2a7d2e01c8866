/*
 * A Runnable that focuses a checklist row's text field by adapter position; it is posted so it
 * runs after layout.
 */
package tasks

import android.widget.EditText
import app.ui.checklist.ChecklistItemHolder
import com.brilarix.simplenote.activities.MakeListActivity

/**
 * Posted after a row is appended at [index] (kind 2): focuses that row's text once the list has
 * laid it out.
 */
class ChecklistMenuListener(val index: Int, val kind: Int, val activity: MakeListActivity) :
    Runnable {
    override fun run() {
        // The holder is null while the row is not laid out or is off screen, and the ?. calls then
        // do nothing.
        val holder = activity.binding.ListItems.findViewHolderForAdapterPosition(index)
            as ChecklistItemHolder?
        (holder?.binding?.editText as EditText?)?.requestFocus()
    }
}
