package titles

import app.notes.ui.NoteEditorActivity

/**
 * Runs when Enter or an editor action is sent from an editor's title field.
 * kind 2: the text note (TakeNoteActivity) moves on to the body.
 */
class TitleChangeListener(val activity: NoteEditorActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> activity.binding.EnterBody.requestFocus()
        }
    }
}
