/*
 * Declares the notes table's reads and writes. NoteDao runs the writes through NoteDaoCall inside
 * a transaction and the reads through AllNotesQuery.
 */
package app.notes.room

import androidx.lifecycle.LiveData
import model.BaseNote
import model.Folder
import app.notes.model.NoteEntity

/** The notes' DAO as the database hands it out; [NoteDao] implements it. */
interface DatabaseAccessor {

    /** Inserts or replaces the notes (model.NoteEntity rows; a note with id 0 gets a new id). */
    suspend fun insertAll(notes: List<NoteEntity>)

    /** Inserts or replaces one note and returns its id (a new one when [BaseNote.id] is 0). */
    suspend fun insert(note: BaseNote): Long

    /** Call off the main thread. */
    fun findNoteById(id: Long): BaseNote?

    suspend fun findNotesByLabel(label: String): List<BaseNote>

    /**
     * Every note in every folder, in no set order.
     */
    suspend fun getAll(): List<BaseNote>

    /** The notes of one folder, newest first, updated on every change of the table. */
    fun observe(folder: Folder): LiveData<List<BaseNote>>

    /**
     * Changes only the folder of the note with this id.
     */
    suspend fun move(id: Long, folder: Folder)

    suspend fun delete(id: Long)

    /**
     * Deletes every note whose folder is the one given.
     */
    suspend fun deleteFolder(folder: Folder)
}
