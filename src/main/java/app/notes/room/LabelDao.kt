/*
 * Stores and reads labels in a Room database. Writes go through CoroutinesRoom.execute inside a
 * transaction, with a helper call object that receives this dao, the data and a kind number. Reads
 * take the Label values sorted by value, either as LiveData that Room re-runs on table changes or
 * as a one-shot array, both built by QueryCallable.
 */
package app.notes.room

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.notes.model.NoteEntity
import app.support.dao.DaoAdapter
import app.support.dao.DaoStatement
import app.support.helpers.LabelDaoListCall
import model.Label
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl

class LabelDao(db : SimpleNoteDatabase_Impl): LabelDaoApi {

    val database : RoomDatabase

    val insertAdapter: DaoAdapter
    val noteAdapter: DaoAdapter
    val firstStatement: DaoStatement
    val secondStatement: DaoStatement
    val thirdStatement: DaoStatement

    init {
        this.database = db
        // Every adapter and statement is bound to the same database and is created once per dao
        // instance.
        this.insertAdapter = DaoAdapter(db, 7)
        this.noteAdapter = DaoAdapter(db, 8)
        this.firstStatement = DaoStatement(db, 27)
        this.secondStatement = DaoStatement(db, 28)
        this.thirdStatement = DaoStatement(db, 29)
    }

    override suspend fun insertNotes(notes: List<NoteEntity>) {
        // Suspends until the transactional call finishes; the kind number and false flag pass to
        // LabelDaoListCall unchanged.
        CoroutinesRoom.execute(database, true, LabelDaoListCall(this, notes, 7, false))
    }

    override suspend fun insert(label: Label) {
        CoroutinesRoom.execute(database, true, LabelDaoListCall(this, label, 8, false))
    }

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): LiveData<List<String>> {
        // The 0 means the SQL has no bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT value FROM Label ORDER BY value", 0)
        // Kind 0 yields a list and keeps the query acquired, because the LiveData re-runs the
        // callable each time the Label table is invalidated.
        return database.invalidationTracker.createLiveData(arrayOf("Label"), false, QueryCallable(this, query, 0)) as LiveData<List<String>>
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getArrayOfAll(): Array<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT value FROM Label ORDER BY value", 0)
        // Kind 1 runs once, outside a transaction. The cancellation signal lets coroutine
        // cancellation abort the query.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), QueryCallable(this, query, 1)) as Array<String?>
    }
}
