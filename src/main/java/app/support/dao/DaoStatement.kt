/*
 * Maps a kind to one fixed SQL text that SharedSQLiteStatement compiles and reuses; execute binds
 * a call's values and runs it.
 */
package app.support.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** A shared update or delete statement of the notes database, chosen by kind. */
class DaoStatement(db: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(db) {

    /**
     * Any kind not listed renames a label, with the new value first and the old one second.
     */
    override fun createQuery() = when (kind) {
        20 -> "DELETE FROM BaseNote"
        21 -> "UPDATE BaseNote SET labels = ? WHERE id = ?"
        22 -> "UPDATE BaseNote SET folder = ? WHERE id = ?"
        23 -> "DELETE FROM BaseNote WHERE id = ?"
        24 -> "DELETE FROM BaseNote WHERE folder = ?"
        27 -> "DELETE FROM Label"
        28 -> "DELETE FROM Label WHERE value = ?"
        else -> "UPDATE Label SET value = ? WHERE value = ?"
    }

    /** Binds the arguments (String or Long) in order, runs the statement and returns the rows changed. */
    fun execute(vararg args: Any): Int {
        val statement = acquire()
        try {
            // Placeholders count from 1, so argument i binds at i + 1; anything that is not a
            // Long, an Int included, binds as its text.
            args.forEachIndexed { i, arg ->
                if (arg is Long) statement.bindLong(i + 1, arg) else statement.bindString(i + 1, arg.toString())
            }
            return statement.executeUpdateDelete()
        } finally {
            // The statement goes back for reuse even if binding or the update throws.
            release(statement)
        }
    }
}
