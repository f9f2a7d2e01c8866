/*
 * Drives the settings page of a freshly launched main activity and checks the effects in shared
 * preferences, the database, written streams and started intents. Pickers are answered by taking
 * the last activity started for a result, checking its request code and sending back a URI. Output
 * goes to byte streams registered on the shadow content resolver for those URIs. The auto-backup
 * test builds an AutoBackupWorker by hand with synchronous executors and a small tree provider.
 * The feedback test throws through the default uncaught-exception handler to create the crash log.
 */
package com.brilarix.simplenote.fragments

import android.app.Activity
import android.content.*
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.*
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.settings.ui.NoteListFragment
import com.brilarix.simplenote.AutoBackupWorker
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.Pages.choose
import com.brilarix.simplenote.fragments.Pages.confirm
import com.brilarix.simplenote.fragments.Pages.open
import com.brilarix.simplenote.fragments.Pages.waitFor
import com.google.android.material.slider.Slider
import kotlinx.coroutines.*
import model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.NoteViewModel
import java.io.*
import java.util.UUID

/** The settings page, backup export/import, auto backup and feedback. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Fields initialise in order for each test: launch, then the view model, then the settings
     * page opened from the drawer.
     */
    private val activity = Pages.launch()
    private val vm = ViewModelProvider(activity)[NoteViewModel::class.java]
    private val page = open(activity, R.id.settingsPage) as SettingsFragment

    private fun row(id: Int) = page.requireView().findViewById<View>(id)

    private fun shown(id: Int) = row(id).findViewById<TextView>(R.id.value).text.toString()

    /**
     * Ids are zeroed and rows put in a set, so an import that assigns new ids or reads rows in
     * another order still compares equal.
     */
    private fun notes() = runBlocking { vm.database.noteDao().getAll() }.map { it.copy(id = 0) }.toSet()

    /** Answers the picker the page started last. */
    private fun pick(request: Int, uri: Uri) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(request, started.requestCode)
        // RESULT_OK with the URI as data, as a document picker returns it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Whatever the app writes to uri lands in the returned stream, whose size the tests check.
     */
    private fun written(uri: Uri) = ByteArrayOutputStream().also { shadowOf(activity.contentResolver).registerOutputStream(uri, it) }

    @Test
    fun preferencesChangeThroughTheirDialogsAndAreUsed() {
        // Pairs of row and dialog position; for example View at 1 shows Grid and DateFormat at 2
        // shows None.
        val rows = listOf(R.id.View to 1, R.id.Theme to 1, R.id.DateFormat to 2, R.id.TextSize to 2)
        for ((id, position) in rows) {
            row(id).performClick()
            choose(position)
        }
        page.requireView().findViewById<Slider>(R.id.MaxLines).value = 3f
        waitFor { rows.map { shown(it.first) } == listOf("Grid", "Dark", "None", "Large") && vm.preferences.maxLines.value == 3 }
        // The exact map string pins every key and its lower-case stored value in the prefs file
        // named Preferences.
        assertEquals("{maxLines=3, view=grid, theme=dark, textSize=large, dateFormat=none}",
            activity.getSharedPreferences("Preferences", 0).all.toString())
        val list = open(activity, R.id.allNotesPage) as NoteListFragment
        // Grid mode reaches the notes list as a staggered grid, and the text size reaches its
        // adapter.
        assertTrue(list.binding!!.recyclerView.layoutManager is StaggeredGridLayoutManager)
        assertEquals("large", list.adapter.textSize)
    }

    @Test
    fun exportedBackupIsImportedBack() {
        // A text note with a label and a checklist with one checked item, so the backup must carry
        // labels and items.
        runBlocking { vm.database.noteDao().insertAll(listOf(NoteEntity(0, BaseNote(title = "a", labels = listOf("L"))),
            NoteEntity(0, BaseNote(type = NoteType.LIST, items = listOf(ChecklistItem("milk", true)))))) }
        val before = notes()
        val backup = Uri.parse("content://docs/backup")
        val zip = written(backup)
        row(R.id.ExportBackup).performClick()
        // Request codes seen here: 21 export, 20 import, 22 auto-backup folder.
        pick(21, backup)
        waitFor { zip.size() > 0 }
        val text = Uri.parse("content://docs/notes.txt")
        // A file that is not a backup must give import_failed and leave the notes unchanged.
        shadowOf(activity.contentResolver).registerInputStream(text, ByteArrayInputStream("not a backup".toByteArray()))
        row(R.id.ImportBackup).performClick()
        pick(20, text)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.import_failed) }
        assertEquals(before, notes())
        // Room does not allow clearAllTables on the main thread, hence Dispatchers.IO.
        runBlocking(Dispatchers.IO) { vm.database.clearAllTables() }
        // The exported bytes are served back as the import source.
        shadowOf(activity.contentResolver).registerInputStream(backup, ByteArrayInputStream(zip.toByteArray()))
        row(R.id.ImportBackup).performClick()
        pick(20, backup)
        waitFor { notes() == before }
    }

    @Test
    fun autoBackupWritesIntoTheChosenFolderOnly() {
        val tree = DocumentsContract.buildTreeDocumentUri("folders", "root")
        val zip = written(DocumentsContract.buildDocumentUriUsingTree(tree, "backup"))
        // Registers Folder under the authority "folders", so creating a document in the tree
        // reaches it.
        Robolectric.buildContentProvider(Folder::class.java).create(ProviderInfo().apply { authority = "folders" })
        assertEquals(activity.getString(R.string.empty_auto_backup_path), shown(R.id.AutoBackup))
        // Runs before any folder is chosen; the empty stream checked after the pick shows this run
        // wrote nothing.
        runBlocking { worker().doWork() }
        row(R.id.AutoBackup).performClick()
        // The row opens a dialog first; confirming it leads to the folder picker.
        confirm()
        pick(22, tree)
        waitFor { vm.preferences.autoBackup.value == tree.toString() }
        assertEquals(0, zip.size())
        runBlocking { worker().doWork() }
        assertTrue(zip.size() > 0)
    }

    /**
     * Runnable::run executors keep the worker's work on the calling thread; both update callbacks
     * return futures that nothing ever completes.
     */
    private fun worker() = AutoBackupWorker(activity.application, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, WorkManagerTaskExecutor(Runnable::run),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }))

    @Test
    fun feedbackMailCarriesTheCrashLogWhenOneExists() {
        row(R.id.SendFeedback).performClick()
        // With no crash yet there is no log, so the feedback mail has no attachment.
        assertNull(shadowOf(activity).nextStartedActivity.extras!!.get(Intent.EXTRA_STREAM))
        // this app's handler writes the log first; earlier tests' handlers follow in the chain
        runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), Exception()) }
        row(R.id.SendFeedback).performClick()
        assertEquals("content://com.brilarix.simplenote.provider/logs/Log.v1.txt",
            shadowOf(activity).nextStartedActivity.extras!!.get(Intent.EXTRA_STREAM).toString())
    }

    /** A tree URI's provider: every new document is "backup". */
    class Folder : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            // Whatever the method, the answer is the tree's document "backup", the URI whose
            // output stream was registered, which DocumentsContract.createDocument reads from
            // EXTRA_URI.
            putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(extras!!.getParcelable(DocumentsContract.EXTRA_URI), "backup"))
        }
        override fun onCreate() = true
        /**
         * The other operations return null or 0; the tests only reach call.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(u: Uri) = null
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
