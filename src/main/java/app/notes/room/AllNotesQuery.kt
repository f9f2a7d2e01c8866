/*
 * Reads BaseNote rows from a Room query into a list, one readNote call per row, and returns the
 * query to Room's pool when it is done with it.
 */
package app.notes.room

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import model.BaseNote

// kind 0 (a LiveData's query) runs many times and is released by finalize; other kinds release at once
class AllNotesQuery(private val dao: NoteDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<List<BaseNote>?> {

    override fun call(): List<BaseNote> {
        val cursor = androidx.room.util.query(dao.database, query, false, null)
        try {
            val notes = ArrayList<BaseNote>(cursor.count)
            while (cursor.moveToNext()) notes.add(readNote(cursor))
            return notes
        } finally {
            cursor.close()
            // The cursor closes even when a row fails to parse. A one-shot query is released here,
            // so that Callable must not be run again.
            if (kind != 0) query.release()
        }
    }

    protected fun finalize() {
        if (kind == 0) query.release()
    }
}
