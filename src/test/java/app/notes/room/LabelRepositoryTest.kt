/*
 * Tests the notes database through LabelRepository and the DAOs, with a fresh in-memory database
 * for each test instance that is closed after the test. store writes one note per label list
 * through replaceNotes, titled n0, n1 and so on, and stores the distinct labels of all lists as
 * the label table. labelsOf reads one note's labels back, and labelTable reads the whole label
 * table.
 */
package app.notes.room

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.brilarix.simplenote.room.SimpleNoteDatabase
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl
import kotlinx.coroutines.runBlocking
import model.BaseNote
import model.ChecklistItem
import model.Label
import model.NoteEntity
import model.NoteType
import model.StyleRepresentation
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The notes database on an in-memory Room database, through LabelRepository and the DAOs. */
@RunWith(RobolectricTestRunner::class)
class LabelRepositoryTest {

    /**
     * allowMainThreadQueries lets the blocking DAO calls inside runBlocking run on the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SimpleNoteDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = LabelRepository(db as SimpleNoteDatabase_Impl)
    private val notes = db.noteDao() as NoteDao

    @After
    fun close() = db.close()

    /**
     * distinct means a label shared by several notes is stored once in the label table.
     */
    private fun store(vararg labels: List<String>) = runBlocking {
        repository.replaceNotes(
            labels.mapIndexed { i, l -> NoteEntity(0, BaseNote(title = "n$i", labels = l)) },
            labels.flatMap { it }.distinct().map { Label(it) },
        )
    }

    /**
     * single throws unless exactly one note has the title.
     */
    private fun labelsOf(title: String) = runBlocking { notes.getAll().single { it.title == title }.labels }

    private fun labelTable() = runBlocking { db.labelDao().getArrayOfAll() }

    @Test
    fun notesAreFoundByIdAndByLabel() = runBlocking {
        val list = BaseNote(
            type = NoteType.LIST, title = "t", labels = listOf("to/do"), body = "b",
            spans = listOf(StyleRepresentation(true, false, true, false, false, 0, 1)),
            items = listOf(ChecklistItem("milk", true)), alarmTime = "5",
        )
        val id = notes.insert(list)
        // Every field written, including spans, checklist items and the slash in the label, reads
        // back equal apart from the generated id.
        assertEquals(list.copy(id = id), notes.findNoteById(id))
        // An id with no row gives null rather than throwing.
        assertNull(notes.findNoteById(id + 1))
        store(listOf("work"), listOf("workshop"))
        // LIKE also matches "workshop"; the contains check keeps only the exact label
        assertEquals(listOf("n0"), notes.findNotesByLabel("work").map { it.title })
        assertEquals(listOf(id), notes.findNotesByLabel("to/do").map { it.id })
    }

    @Test
    fun renameRewritesTheLabelInNotesAndTable() = runBlocking {
        // n0 carries work and home, n1 carries home, and n2 carries other.
        store(listOf("work", "home"), listOf("home"), listOf("other"))
        repository.renameLabel("home", "house")
        // The renamed label keeps its place in the note's list.
        assertEquals(listOf("work", "house"), labelsOf("n0"))
        assertEquals(listOf("house"), labelsOf("n1"))
        assertEquals(listOf("other"), labelsOf("n2"))
        // The table reads back in alphabetical order: house, other, work.
        assertArrayEquals(arrayOf("house", "other", "work"), labelTable())
    }

    @Test
    fun removeDropsTheLabelFromNotesAndTable() = runBlocking {
        store(listOf("work", "home"), listOf("home"))
        repository.removeLabel("home")
        assertEquals(listOf("work"), labelsOf("n0"))
        // A note left with no labels gets an empty list, not null.
        assertEquals(emptyList<String>(), labelsOf("n1"))
        assertArrayEquals(arrayOf("work"), labelTable())
    }

    @Test
    fun labelQueriesReturnWhatWasStored() = runBlocking {
        store(listOf("b", "a"))
        // insertNotes skips the "a" already stored instead of failing, and the table still reads
        // back sorted.
        db.labelDao().insertNotes(listOf(Label("a"), Label("c")))
        assertArrayEquals(arrayOf("a", "b", "c"), labelTable())
        // a second insert of one label fails, which is how the add-label dialog tells "label exists"
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { db.labelDao().insert(Label("a")) } }
        // syncNotes leaves only the given note and label and drops everything stored before.
        repository.syncNotes(listOf(NoteEntity(0, BaseNote(title = "new"))), listOf(Label("z")))
        assertEquals(listOf("new"), notes.getAll().map { it.title })
        assertArrayEquals(arrayOf("z"), labelTable())
    }
}
