/*
 * Packs the whole notes database into a one-entry zip and reads such a zip back into the live
 * database. export first checkpoints the write-ahead log, then copies the raw database file into
 * the entry. import extracts that entry into a file in the cache directory, opens it with plain
 * SQLiteDatabase, and reads every BaseNote row and Label value into memory. It then closes and
 * deletes the copy and passes both lists to UpdateNotesContinuation over a LabelRepository. Both
 * methods do blocking file I/O, and import must run inside a coroutine.
 */
package viewmodel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.notes.room.LabelRepository
import app.notes.room.UpdateNotesContinuation
import app.notes.room.readNote
import com.brilarix.simplenote.room.SimpleNoteDatabase
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl
import model.Label
import model.NoteEntity
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** A backup of every note and label: a zip holding a copy of the notes database. */
object NotesBackup {

    /**
     * The entry is named after the database, and import ignores every entry with another name, so
     * a zip without this name fails import.
     */
    private const val ENTRY = SimpleNoteDatabase.DatabaseName

    /** Call off the main thread. */
    fun export(database: SimpleNoteDatabase, output: OutputStream) {
        // Moves the write-ahead log into the database file, so the copy holds every note.
        database.query("PRAGMA wal_checkpoint(FULL)", null).use { it.moveToFirst() }
        ZipOutputStream(output).use { zip ->
            zip.putNextEntry(ZipEntry(ENTRY))
            // The path comes from the open helper's writable database, so the copy is of the same
            // file that Room writes to.
            File(database.openHelper.writableDatabase.path!!).inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }

    /** Adds the notes and labels of a backup made by [export]; the notes get new ids. */
    suspend fun import(context: Context, database: SimpleNoteDatabase, input: InputStream) {
        val copy = File(context.cacheDir, "backup.db")
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null && entry.name != ENTRY) entry = zip.nextEntry
            if (entry == null) throw FileNotFoundException("No notes in this backup")
            // ZipInputStream.copyTo stops at the end of the current entry, so only the database
            // bytes reach the copy, even if other entries follow.
            copy.outputStream().use { zip.copyTo(it) }
        }
        val backup = SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READWRITE)
        // Each lambda call first steps the cursor, which starts before the first row, so the rows
        // are read in cursor order, and each note's id is set to 0.
        val notes = backup.rawQuery("SELECT * FROM BaseNote", null).use { cursor ->
            List(cursor.count) { cursor.moveToNext(); NoteEntity(0, readNote(cursor).copy(id = 0)) }
        }
        val labels = backup.rawQuery("SELECT value FROM Label", null).use { cursor ->
            List(cursor.count) { cursor.moveToNext(); Label(cursor.getString(0)) }
        }
        // The copy is closed and deleted before the live database is written; deleteDatabase also
        // removes the journal and WAL files beside it.
        backup.close()
        SQLiteDatabase.deleteDatabase(copy)
        // The cast throws when the database is not the Room-generated SimpleNoteDatabase_Impl.
        UpdateNotesContinuation(LabelRepository(database as SimpleNoteDatabase_Impl), notes, labels)()
    }
}
