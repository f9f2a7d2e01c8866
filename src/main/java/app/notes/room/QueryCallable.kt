/*
 * Reads column 0 of each row of a label query as a String. The kind set by LabelDao decides both
 * the result shape and when the pooled query is handed back.
 */
package app.notes.room

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

// kind 0 returns a list and leaves releasing the query to finalize; other kinds return an array and release at once
internal class QueryCallable(private val dao: LabelDao, private val query: RoomSQLiteQuery, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                return androidx.room.util.query(dao.database, query, false, null).run {
                    try {
                        // Capacity comes from the row count; getString gives null for NULL values,
                        // and those are kept.
                        ArrayList<String>(count).apply {
                            while (moveToNext()) add(getString(0))



                        }
                    } finally {
                        // The cursor closes after every run, but the query stays acquired for the
                        // next re-run.
                        close()
                    }
                }
            }

            else -> {
                val cursor = androidx.room.util.query(dao.database, query, false, null)
                try {
                    // Example: 3 rows give a size-3 array filled in cursor order.
                    val array = arrayOfNulls<String>(cursor.getCount())
                    var i = 0
                    while (cursor.moveToNext()) {
                        array[i] = cursor.getString(0)
                        i++
                    }
                    return array
                } finally {
                    cursor.close()
                    // Safe to release here because this kind runs once.
                    query.release()
                }
            }
        }
    }

    /**
     * For kind 0, release waits until garbage collection, since the callable may run on every
     * change.
     */
    protected fun finalize() {
        if (kind == 0) {
            query.release()
        }
    }
}
