/*
 * Implements the note table's access over a Room database. Writes go to CoroutinesRoom.execute as
 * NoteDaoCall jobs, whose kind number picks the prepared statement. Reads build a RoomSQLiteQuery
 * that AllNotesQuery runs. The statements below are made once and shared by every call.
 * findNoteById and getAll pass a non-zero kind, so their query is released after one run. observe
 * passes 0, so its LiveData can rerun the query.
 */
package app.notes.room

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.notes.core.NoteUtils
import app.notes.model.NoteEntity
import app.support.dao.DaoAdapter
import app.support.dao.DaoStatement
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl
import model.BaseNote
import model.Folder

class NoteDao(db: SimpleNoteDatabase_Impl) : DatabaseAccessor {

    /**
     * Exposed so that NoteDaoCall and AllNotesQuery can reach transactions and run queries.
     */
    val database: RoomDatabase = db

    val insertAdapter = DaoAdapter(db, 6)
    val deleteAllStatement = DaoStatement(db, 20)
    val labelsStatement = DaoStatement(db, 21)
    val folderStatement = DaoStatement(db, 22)
    val deleteStatement = DaoStatement(db, 23)
    val deleteFolderStatement = DaoStatement(db, 24)

    override suspend fun insertAll(notes: List<NoteEntity>) {
        CoroutinesRoom.execute(database, true, NoteDaoCall(this, notes, 0))
    }

    override suspend fun insert(note: BaseNote): Long =
        CoroutinesRoom.execute(database, true, NoteDaoCall(this, note, 2)) as Long

    /**
     * Runs on the calling thread, outside any coroutine. When no row matches, the result is null.
     */
    override fun findNoteById(id: Long): BaseNote? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE id = ?", 1)
        query.bindLong(1, id)
        return AllNotesQuery(this, query, 7).call().firstOrNull()
    }

    override suspend fun findNotesByLabel(label: String): List<BaseNote> = NoteUtils.findNotesByLabel(this, label)

    override suspend fun getAll(): List<BaseNote> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote", 0)
        // AllNotesQuery.call returns a non-null list, so the !! never fails on its result.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), AllNotesQuery(this, query, 7))!!
    }

    override fun observe(folder: Folder): LiveData<List<BaseNote>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE folder = ? ORDER BY timestamp DESC", 1)
        query.bindString(1, folder.name)
        // Watches the BaseNote table. Every change reruns the same bound query, which stays
        // acquired for as long as the LiveData lives.
        return database.invalidationTracker.createLiveData(arrayOf("BaseNote"), false, AllNotesQuery(this, query, 0))
    }

    override suspend fun move(id: Long, folder: Folder) {
        // The pair holds the id first and the folder second, which is the order kind 3 unpacks.
        CoroutinesRoom.execute(database, true, NoteDaoCall(this, Pair(id, folder), 3))
    }

    override suspend fun delete(id: Long) {
        CoroutinesRoom.execute(database, true, NoteDaoCall(this, id, 4))
    }

    override suspend fun deleteFolder(folder: Folder) {
        CoroutinesRoom.execute(database, true, NoteDaoCall(this, folder, 5))
    }
}
