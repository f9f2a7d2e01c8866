/*
 * Lists the notes in the deleted folder through NoteListFragment and allows only their permanent
 * deletion. notes() feeds the base list from the database. A tap or long tap asks before
 * DeleteConfirmListener removes that note, and the menu action asks before DialogButtonListener
 * kind 1 empties the trash.
 */
package com.brilarix.simplenote.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.notes.core.NoteUtils
import app.settings.ui.DeleteConfirmListener
import app.settings.ui.DialogButtonListener
import app.settings.ui.NoteListFragment
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import model.Folder
import model.NoteEntity
import viewmodel.NoteViewModel

/** The trash page: the deleted notes; a note can be deleted forever, and the trash emptied (menu). */
class TrashFragment : NoteListFragment() {

    val model: NoteViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        NoteUtils.addMenuAction(menu, R.string.empty_trash, R.drawable.ic_empty_trash) {
            MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.empty_trash_message)
                .setPositiveButton(R.string.empty_trash, DialogButtonListener(this, 1))
                .setNegativeButton(android.R.string.cancel, null).show()
        }
    }

    /**
     * Each emission for the deleted folder is rewrapped with every note's own id as the entry's
     * id, so the list refreshes whenever those rows change.
     */
    override fun notes(): LiveData<List<NoteEntity>> =
        model.database.noteDao().observe(Folder.DELETED).map { notes -> notes.map { NoteEntity(it.id, it) } }

    /**
     * A tap does the same as a long tap, so a trashed note is never opened from this page.
     */
    override fun onItemClick(note: NoteEntity) = onItemLongClick(note)

    override fun onItemLongClick(note: NoteEntity) {
        MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.delete_forever_message)
            .setPositiveButton(R.string.delete_forever, DeleteConfirmListener(this, note.id))
            .setNegativeButton(android.R.string.cancel, null).show()
    }
}
