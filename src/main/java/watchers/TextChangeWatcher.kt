/*
 * A TextWatcher that does all its work after each edit, choosing the work by kind. Kind 1 pushes
 * the new text into the activity's NoteViewModel as the search keyword. Kind 3 linkifies the
 * editor body in place and stores it in the editor's view model. Any other kind does nothing, and
 * owner must be the activity type that matches its kind, or the cast throws.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import app.notes.ui.NoteEditorActivity
import androidx.lifecycle.ViewModelProvider
import com.brilarix.simplenote.activities.MainActivity
import viewmodel.NoteViewModel

/**
 * kind 1: MainActivity's search field, whose text becomes NoteViewModel.searchKeyword.
 * kind 3: the text editor's body (TakeNoteActivity).
 */
class TextChangeWatcher(val owner: Any, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            // ViewModelProvider with the activity as owner returns the NoteViewModel already held
            // in that activity's store, so the keyword reaches the same instance the screen reads.
            1 -> ViewModelProvider(owner as MainActivity)[NoteViewModel::class.java]
                .searchKeyword = s.toString()
            // Linkify changes the Editable itself, so the body stored next already carries the
            // spans; a null Editable throws here.
            3 -> {
                // Links and addresses typed in the body become URLSpans (LinkMovementHelper).
                Linkify.addLinks(s!!, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                (owner as NoteEditorActivity).viewModel.body = s
            }
        }
    }
}
