/*
 * Declares the label table's inserts and its reads, either as a live sorted list or as a one-time
 * array.
 */
package app.notes.room

import androidx.lifecycle.LiveData
import app.notes.model.NoteEntity
import model.Label

/** The labels' DAO as the database hands it out; [LabelDao] implements it. */
interface LabelDaoApi {

    /** Inserts the labels (model.Label rows), skipping those already stored. */
    suspend fun insertNotes(notes: List<NoteEntity>)

    /** Inserts one label; throws android.database.sqlite.SQLiteConstraintException when it exists. */
    suspend fun insert(label: Label)

    /** Every label, sorted, updated on every change of the table. */
    fun getAll(): LiveData<List<String>>

    /**
     * A one-time suspend read, unlike getAll, which keeps following the table.
     */
    suspend fun getArrayOfAll(): Array<String?>
}
