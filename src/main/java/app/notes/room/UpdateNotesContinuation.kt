/*
 * Captures note and label lists and, when invoked, passes them to replaceNotes, which inserts the
 * notes first and then the labels.
 */
package app.notes.room

import app.notes.model.NoteEntity

internal class UpdateNotesContinuation(
        private val repository: LabelRepository, private val notes: List<NoteEntity>,
        private val labels: List<NoteEntity>,
) {
    suspend operator fun invoke() {
        repository.replaceNotes(notes, labels)
    }
}
