package com.brilarix.simplenote.fragments

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.settings.ui.NoteListFragment
import com.brilarix.simplenote.AutoBackupWorker
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.Pages.choose
import com.brilarix.simplenote.fragments.Pages.confirm
import com.brilarix.simplenote.fragments.Pages.idle
import com.brilarix.simplenote.fragments.Pages.open
import com.brilarix.simplenote.fragments.Pages.waitFor
import com.google.android.material.slider.Slider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.BaseNote
import model.ChecklistItem
import model.Label
import model.NoteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.NoteViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Issue 10: the settings page, backup export/import, auto backup and feedback (jobs A9, A10, A15). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val activity = Pages.launch()
    private val vm = ViewModelProvider(activity)[NoteViewModel::class.java]
    private val page = open(activity, R.id.settingsPage) as SettingsFragment

    private fun row(id: Int) = page.requireView().findViewById<View>(id)

    private fun shown(id: Int) = row(id).findViewById<TextView>(R.id.value).text.toString()

    private fun notes() = runBlocking { vm.database.noteDao().getAll() }

    /** Answers the activity the page started last, as the system picker would. */
    private fun pick(request: Int, uri: Uri) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(request, started.requestCode)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun preferencesChangeThroughTheirDialogsAndAreUsed() {
        assertEquals("List", shown(R.id.View))
        for ((id, position) in listOf(R.id.View to 1, R.id.Theme to 1, R.id.DateFormat to 2, R.id.TextSize to 2)) {
            row(id).performClick()
            choose(position)
        }
        waitFor { shown(R.id.TextSize) == "Large" }
        assertEquals(listOf("Grid", "Dark", "None"), listOf(R.id.View, R.id.Theme, R.id.DateFormat).map(::shown))
        page.requireView().findViewById<Slider>(R.id.MaxLines).value = 3f
        waitFor { vm.preferences.maxLines.value == 3 }
        val file = activity.getSharedPreferences("Preferences", 0)
        assertEquals(listOf("grid", "dark", "none", "large", 3),
            listOf(file.getString("view", ""), file.getString("theme", ""), file.getString("dateFormat", ""),
                file.getString("textSize", ""), file.getInt("maxLines", 0)))
        val list = open(activity, R.id.allNotesPage) as NoteListFragment
        assertTrue(list.binding!!.recyclerView.layoutManager is StaggeredGridLayoutManager)
        assertEquals("large", list.adapter.textSize)
    }

    @Test
    fun exportedBackupIsImportedBack() {
        runBlocking {
            vm.database.noteDao().insert(BaseNote(title = "a", body = "x", labels = listOf("L")))
            vm.database.noteDao().insert(BaseNote(type = NoteType.LIST, title = "b", items = listOf(ChecklistItem("milk", true))))
            vm.database.labelDao().insert(Label("L"))
        }
        val before = notes().map { it.copy(id = 0) }.toSet()
        val backup = Uri.parse("content://docs/backup")
        val written = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(backup, written)
        row(R.id.ExportBackup).performClick()
        pick(21, backup)
        waitFor { written.size() > 0 }
        runBlocking(Dispatchers.IO) { vm.database.clearAllTables() }
        row(R.id.ImportBackup).performClick()
        shadowOf(activity.contentResolver).registerInputStream(backup, ByteArrayInputStream(written.toByteArray()))
        pick(20, backup)
        waitFor { notes().size == 2 }
        assertEquals(before, notes().map { it.copy(id = 0) }.toSet())
        assertEquals(listOf("L"), runBlocking { vm.database.labelDao().getArrayOfAll().toList() })
    }

    @Test
    fun autoBackupWritesIntoTheChosenFolderOnly() {
        val tree = DocumentsContract.buildTreeDocumentUri("folders", "root")
        val written = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(DocumentsContract.buildDocumentUriUsingTree(tree, "backup"), written)
        Robolectric.buildContentProvider(Folder::class.java).create(ProviderInfo().apply { authority = "folders" })
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        assertEquals(activity.getString(R.string.empty_auto_backup_path), shown(R.id.AutoBackup))
        row(R.id.AutoBackup).performClick()
        confirm()
        pick(22, tree)
        waitFor { vm.preferences.autoBackup.value == tree.toString() }
        assertEquals(0, written.size())
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        assertTrue(written.size() > 0)
    }

    /** The worker as WorkManager builds it for the "Auto Backup" work MyApplication enqueued. */
    private fun worker(): AutoBackupWorker {
        val info = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("Auto Backup").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        return AutoBackupWorker(activity.application, WorkerParameters(info.id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            1, 0, Runnable::run, WorkManagerTaskExecutor(Runnable::run), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }))
    }

    @Test
    fun feedbackMailCarriesTheCrashLogWhenOneExists() {
        row(R.id.SendFeedback).performClick()
        assertNull(shadowOf(activity).nextStartedActivity.extras!!.get(Intent.EXTRA_STREAM))
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("boom"))
        row(R.id.SendFeedback).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("content://com.brilarix.simplenote.provider/logs/Log.v1.txt", sent.extras!!.get(Intent.EXTRA_STREAM).toString())
    }

    /** A document folder (the provider of a tree URI): every new document is "backup". */
    class Folder : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            val parent = extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
            putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, "backup"))
        }

        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
