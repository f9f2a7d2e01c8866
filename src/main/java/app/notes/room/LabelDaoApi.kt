package app.notes.room

import androidx.lifecycle.LiveData
import model.Label

/** The labels' DAO as the database hands it out; [LabelDao] implements it. */
interface LabelDaoApi {

    /** Inserts the labels, skipping those already stored. */
    suspend fun insertNotes(notes: List<Label>)

    /** Inserts one label; throws android.database.sqlite.SQLiteConstraintException when it exists. */
    suspend fun insert(label: Label)

    /** Every label, sorted, updated on every change of the table. */
    fun getAll(): LiveData<List<String>>

    suspend fun getArrayOfAll(): Array<String?>
}
