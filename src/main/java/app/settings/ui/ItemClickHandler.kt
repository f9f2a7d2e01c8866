/*
 * Opens a note from a list click. open() builds an explicit Intent to TakeNoteActivity for kind 0,
 * or to MakeListActivity for any other kind. It puts the note's baseNote under the
 * "SelectedBaseNote" extra and starts the activity from the fragment.
 */
package app.settings.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.activities.TakeNoteActivity
import model.ListItem
import model.NoteEntity

/**
 * Handle click events on an item in a notes list.
 * Opens either the [TakeNoteActivity] or the [MakeListActivity] for the note.
 */
class ItemClickHandler(fragment: NoteListFragment, note: ListItem, i: Int) {
    val fragment: NoteListFragment
    val note: ListItem
    val kind: Int
    fun open() {
        when (kind) {
            0 -> {
                val fragment: Fragment = this.fragment
                // note must be a NoteEntity in both branches; otherwise the cast throws.
                val note = this.note as NoteEntity
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // open() must run while it is.
                val context: Context = fragment.requireContext()
                val intent = Intent(
                    context, TakeNoteActivity::class.java
                )
                intent.putExtra("SelectedBaseNote", note.baseNote)
                fragment.startActivity(intent)
            }

            else -> {
                val fragment: Fragment = this.fragment
                val note = this.note as NoteEntity
                val context: Context = fragment.requireContext()
                val intent = Intent(
                    context, MakeListActivity::class.java
                )
                intent.putExtra("SelectedBaseNote", note.baseNote)
                fragment.startActivity(intent)
            }
        }
    }

    init {
        this.fragment = fragment
        this.note = note
        kind = i
    }
}
