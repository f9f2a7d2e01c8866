/*
 * Applies label edits to both the note and label DAOs. Removing or renaming a label loads the
 * notes that carry it, rewrites each note's label list, writes the batch back, and then passes the
 * label change to the label dao. Each CoroutinesRoom.execute call is its own transaction, so a
 * sequence of steps is not atomic.
 */
package app.notes.room

import androidx.room.CoroutinesRoom
import app.notes.model.NoteEntity
import app.notes.model.NoteWithLabels
import app.support.calls.DaoCall
import app.support.helpers.LabelDaoListCall
import app.support.helpers.LabelRenameCall
import com.brilarix.simplenote.room.SimpleNoteDatabase
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl

class LabelRepository constructor(__db : SimpleNoteDatabase_Impl){

    val database : SimpleNoteDatabase = __db
    /**
     * Holds the same instance as database.
     */
    val db : SimpleNoteDatabase = __db

    suspend fun syncNotes(
            notes : List<NoteEntity>,
            labels : List<NoteEntity>
    ){
        // The cast exposes NoteDao's database and fails with ClassCastException if noteDao()
        // returns another implementation.
        val noteDao = database.noteDao() as NoteDao
        CoroutinesRoom.execute(noteDao.database, true, DaoCall(noteDao, 5))
        val labelDao = database.labelDao() as LabelDao
        CoroutinesRoom.execute(labelDao.database, true, DaoCall(labelDao, 6))
        // Inserts run only after both preceding calls have finished.
        database.noteDao().insertAll(notes)
        database.labelDao().insertNotes(labels)
    }

    suspend fun removeLabel(label : String){
        val noteDao = database.noteDao() as NoteDao
        // Example: a note with labels [work, home] and label work becomes [home].
        // MutableList.remove drops only the first match, so a duplicate would stay.
        noteDao.findNotesByLabel(label).map {
            val labels = it.labels.toMutableList()
            labels.remove(label)
            NoteWithLabels(
                it.id,
                labels
            )
        }.apply {
            val updateDao = database.noteDao() as NoteDao
            CoroutinesRoom.execute(updateDao.database, true, NoteDaoCall(updateDao, this, 1))
        }
        val labelDao = database.labelDao() as LabelDao
        // Runs only after the note rewrite has been committed.
        CoroutinesRoom.execute(labelDao.database, true, LabelDaoListCall(labelDao, label, 5, false))
    }

    suspend fun renameLabel(label: String, newLabel: String){
        val noteDao = database.noteDao() as NoteDao
        noteDao.findNotesByLabel(label).map {
            val labels = it.labels.toMutableList()
            labels.remove(label)
            // Example: renaming work to job turns [work, home] into [home, job], with the new
            // label appended at the end. A note already holding job ends up with it twice.
            labels.add(newLabel)
            NoteWithLabels(
                it.id,
                labels
            )
        }.apply {
            val updateDao = database.noteDao() as NoteDao
            CoroutinesRoom.execute(updateDao.database, true, NoteDaoCall(updateDao, this, 1))
        }
        val labelDao = database.labelDao() as LabelDao
        // the rename call takes the new label first, then the old one
        CoroutinesRoom.execute(labelDao.database, true, LabelRenameCall(labelDao, newLabel, label))
    }

    suspend fun replaceNotes(
            notes: List<NoteEntity>,
            labels : List<NoteEntity>
    ){
        // Unlike syncNotes, no kind 5 or 6 call precedes these inserts.
        database.noteDao().insertAll(notes)
        database.labelDao().insertNotes(labels)
    }

}
