/*
 * Checks label, trash and editor-label flows through the Pages helpers and judges each outcome in
 * the Room database, not only on screen. Each test instance launches its own main activity and
 * takes its NoteViewModel. That model's database seeds notes and is polled with waitFor until
 * background writes appear. The label test relies on rows being sorted by name and on renames and
 * deletes reaching every note that carries the label.
 */
package com.brilarix.simplenote.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.settings.ui.NoteListFragment
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.TakeNoteActivity
import com.brilarix.simplenote.fragments.Pages.choose
import com.brilarix.simplenote.fragments.Pages.clickMenu
import com.brilarix.simplenote.fragments.Pages.confirm
import com.brilarix.simplenote.fragments.Pages.dialog
import com.brilarix.simplenote.fragments.Pages.open
import com.brilarix.simplenote.fragments.Pages.type
import com.brilarix.simplenote.fragments.Pages.waitFor
import kotlinx.coroutines.runBlocking
import model.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog
import viewmodel.NoteViewModel

/** The labels page and its dialogs, the trash page, deleting notes. */
@RunWith(RobolectricTestRunner::class)
class LabelsAndTrashTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own activity; launch clears the
     * cached view-model factory first.
     */
    private val activity = Pages.launch()
    /**
     * Scoped to the same activity as the pages, so vm reaches the database they write to.
     */
    private val vm = ViewModelProvider(activity)[NoteViewModel::class.java]

    private fun notes() = runBlocking { vm.database.noteDao().getAll() }

    @Test
    fun labelsAreAddedRenamedAndDeletedWithTheirNotes() {
        val page = open(activity, R.id.folderPage) as CatelogryFragment
        waitFor { page.binding!!.emptyView.visibility == View.VISIBLE }
        for (label in listOf("Work", "Home")) {
            clickMenu(activity.binding.toolbar.menu, activity.getString(R.string.add_label))
            // The spaces are typed on purpose: the note labelled "Work" below is renamed through
            // its row, which shows the stored label was trimmed.
            type(" $label ")
            confirm()
        }
        waitFor { page.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, page.binding!!.emptyView.visibility)
        // Inserted after the labels exist and straight through the DAO, so only the label actions
        // can change its labels list.
        val id = runBlocking { vm.database.noteDao().insert(BaseNote(title = "n", labels = listOf("Work"))) }
        val rows = page.binding!!.recyclerView
        // rows are sorted: Home, Work
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The row's menu holds rename at 0 and delete at 1, as the later steps use them.
        choose(0)
        type("Job")
        confirm()
        waitFor { notes().single().labels == listOf("Job") }
        // an empty name renames nothing
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        choose(0)
        type("  ")
        confirm()
        // After the rename the rows read Home, Job, so position 1 is still the note's label.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        choose(1)
        confirm()
        // Deleting the label strips it from the note but keeps the note: one label left and the
        // same id.
        waitFor { notes().single().labels.isEmpty() && page.adapter!!.itemCount == 1 }
        assertEquals(listOf("Home"), runBlocking { vm.database.labelDao().getArrayOfAll().toList() })
        assertEquals(id, notes().single().id)
    }

    @Test
    fun notesGoToTheTrashAndAreDeletedForever() {
        val dao = vm.database.noteDao()
        runBlocking {
            dao.insert(BaseNote(title = "kept", timestamp = 1))
            dao.insert(BaseNote(title = "gone", timestamp = 2))
            // Timestamps 1 to 4, with the two newest already in the trash.
            dao.insert(BaseNote(title = "old", timestamp = 3, folder = Folder.DELETED))
            dao.insert(BaseNote(title = "older", timestamp = 4, folder = Folder.DELETED))
        }
        val list = open(activity, R.id.allNotesPage) as NoteListFragment
        // Only the two notes in NOTES show in all notes.
        waitFor { list.adapter.itemCount == 2 }
        // The list shows gone (2) above kept (1), so the long press and confirm send "gone" to the
        // trash, which then lists by timestamp as older, old, gone.
        list.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        confirm()
        val trash = open(activity, R.id.trashPage) as TrashFragment
        waitFor { trash.adapter.notes.map { it.baseNote.title } == listOf("older", "old", "gone") }
        // Tapping "older" and confirming deletes it for good, so four notes become three.
        trash.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        confirm()
        waitFor { notes().size == 3 }
        clickMenu(activity.binding.toolbar.menu, activity.getString(R.string.empty_trash))
        confirm()
        // Emptying the trash removes old and gone, leaving only kept, still in NOTES.
        waitFor { notes().map { it.title } == listOf("kept") }
        assertEquals(Folder.NOTES, notes().single().folder)
    }

    @Test
    fun editorLabelDialogSetsTheNoteLabels() {
        // Built with no extra, so the editor starts a new note.
        val editor = Robolectric.buildActivity(TakeNoteActivity::class.java).setup().get()
        editor.binding.EnterTitle.setText("n")
        // with no labels stored, the dialog says so and OK closes it
        clickMenu(editor.binding.Toolbar.menu, "Labels")
        waitFor { ShadowDialog.getLatestDialog() != null }
        val none = dialog()
        assertEquals(editor.getString(R.string.tags_not_available), none.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm()
        assertFalse(none.isShowing)
        // Stored after the first dialog closed; the second open reads them fresh.
        runBlocking { listOf("Home", "Work").forEach { vm.database.labelDao().insert(Label(it)) } }
        clickMenu(editor.binding.Toolbar.menu, "Labels")
        // Waits until both labels are listed; position 1 below is Work.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.count == 2 }
        choose(1)
        confirm()
        // The chosen label shows as the first chip in LabelGroup before anything is saved.
        assertEquals("Work", (editor.binding.LabelGroup.getChildAt(0) as TextView).text)
        editor.onBackPressed()
        waitFor { notes().singleOrNull()?.labels == listOf("Work") }
    }
}
