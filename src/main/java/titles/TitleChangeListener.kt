/*
 * Typed as () -> Unit so it fits the key and editor-action listeners' callback; kind picks the
 * focus step, and any other kind does nothing.
 */
package titles

import app.notes.ui.NoteEditorActivity
import com.brilarix.simplenote.activities.MakeListActivity

/**
 * Runs when Enter or an editor action is sent from an editor's title field.
 * kind 1: the checklist (MakeListActivity) moves on to its first unchecked row.
 * kind 2: the text note (TakeNoteActivity) moves on to the body.
 */
class TitleChangeListener(val activity: NoteEditorActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The cast requires a MakeListActivity whenever kind is 1.
            1 -> (activity as MakeListActivity).focusNextUnchecked(-1)
            2 -> activity.binding.EnterBody.requestFocus()
        }
    }
}
