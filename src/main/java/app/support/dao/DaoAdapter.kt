/*
 * Gives Room's insertion adapter the SQL and bindings for one of three inserts, fixed per instance
 * by kind.
 */
package app.support.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.notes.room.bindNote
import model.BaseNote
import model.Label

/**
 * An insertion adapter of the notes database. Kinds: 6 inserts or replaces a BaseNote, 7 inserts a
 * Label unless it exists, 8 inserts a Label and fails when it exists.
 */
class DaoAdapter(db: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(db) {

    override fun createQuery() = when (kind) {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new key for an unsaved note,
        // while any other id replaces the row that holds it.
        6 -> "INSERT OR REPLACE INTO `BaseNote` (`id`,`type`,`folder`,`color`,`barColor`,`title`,`timestamp`," +
            "`labels`,`body`,`spans`,`items`,`alarmTime`,`images`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        7 -> "INSERT OR IGNORE INTO `Label` (`value`) VALUES (?)"
        else -> "INSERT OR ABORT INTO `Label` (`value`) VALUES (?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Every kind but 6 treats the entity as a Label and binds only its value, at index 1.
        if (kind == 6) bindNote(statement, entity as BaseNote) else statement.bindString(1, (entity as Label).value)
    }
}
