/*
 * Gives MainActivity's pages their data and background work: notes and labels come from the
 * database as LiveData, the search keyword narrows each page's list, and writes run as coroutines
 * on viewModelScope. insertLabel and importFromUri report back on the main thread through
 * TaskRunner, while launchInBackground and its three aliases only start IO jobs.
 */
package viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.notes.room.LabelRepository
import com.brilarix.simplenote.R
import com.brilarix.simplenote.room.SimpleNoteDatabase
import com.brilarix.simplenote.room.SimpleNoteDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Folder
import model.Label
import model.NoteEntity
import model.NoteType
import preferences.Preferences
import tasks.TaskRunner
import java.io.IOException

/**
 * The main screen's view model, shared by MainActivity and its pages (activityViewModels).
 * Other areas add their members here.
 */
class NoteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is the Application itself, so holding it keeps no activity alive.
     */
    val context: Context = application

    val database: SimpleNoteDatabase = SimpleNoteDatabase.getDatabase(application)

    val preferences: Preferences = Preferences.getInstance(application)

    /**
     * It starts as "" and only the non-null setter changes it, so the !! reads always find a
     * value.
     */
    private val keyword = MutableLiveData("")

    /** The search field's text; kept here so it survives the activity's recreation. */
    var searchKeyword: String
        get() = keyword.value!!
        set(value) {
            // This uses setValue, so the keyword must be set on the main thread.
            keyword.value = value
        }

    /**
     * The notes of a list page ("all", "favourites": the notes filed under a label, "checklists"),
     * newest first, narrowed to those whose title or body contains the search keyword.
     */
    fun pageNotes(page: String): LiveData<List<NoteEntity>> {
        // Only Folder.NOTES is observed, so notes in the trash never appear on a page.
        val stored = database.noteDao().observe(Folder.NOTES)
        val shown = MediatorLiveData<List<NoteEntity>>()
        // The list is recomputed whichever source changed, and an empty keyword matches every
        // note; for example, page "checklists" with keyword "milk" keeps LIST notes whose title or
        // body contains "milk" in any case, and an unknown page name acts like "all".
        val update = { _: Any? ->
            val text = keyword.value!!
            shown.value = (stored.value ?: emptyList()).filter {
                when (page) {
                    "favourites" -> it.labels.isNotEmpty()
                    "checklists" -> it.type == NoteType.LIST
                    else -> true
                } && (it.title.contains(text, true) || it.body.contains(text, true))
            }.map { NoteEntity(it.id, it) }
        }
        // Both sources feed the same update, so a new row or a new keyword refreshes the list;
        // each call builds a new mediator, and the page stays empty until the database first
        // emits.
        shown.addSource(stored, update)
        shown.addSource(keyword, update)
        return shown
    }

    /** Runs a job off the main thread in this view model's scope. */
    fun launchInBackground(job: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(Dispatchers.IO, block = job)

    /**
     * launchTask, execute and executeAsync all behave exactly like launchInBackground.
     */
    fun launchTask(job: suspend CoroutineScope.() -> Unit) = launchInBackground(job)

    fun execute(job: suspend CoroutineScope.() -> Unit) = launchInBackground(job)

    fun executeAsync(job: suspend CoroutineScope.() -> Unit) = launchInBackground(job)

    val labelRepository = LabelRepository(database as SimpleNoteDatabase_Impl)

    /** Every label, sorted. */
    val labels: LiveData<List<String>> = database.labelDao().getAll()

    /** Adds a label; [onResult] gets false, on the main thread, when the label already exists. */
    fun insertLabel(label: String, onResult: (Boolean) -> Unit) = TaskRunner.launchWithCallback(this, {
        try {
            // A label that already exists breaks the table's constraint, so adding "Work" twice
            // reports false the second time; other exceptions are not caught.
            database.labelDao().insert(Label(label))
            true
        } catch (e: SQLiteConstraintException) {
            false
        }
    }, onResult)

    /** Request 20: adds the notes of the backup at [uri]; a file that is no backup changes nothing, and a toast says so. */
    fun importFromUri(uri: Uri) = TaskRunner.launchWithCallback(this, {
        try {
            // Only an IOException turns into false; any other exception escapes the task.
            context.contentResolver.openInputStream(uri)!!.use { NotesBackup.import(context, database, it) }
            true
        } catch (e: IOException) {
            false
        }
    }) { imported -> if (!imported) Toast.makeText(context, R.string.import_failed, Toast.LENGTH_LONG).show() }

    /** Gives back the access to the auto-backup folder, if one is set. */
    fun releaseStorageUri() {
        val path = preferences.autoBackup.value!!
        if (path != Preferences.EMPTY_PATH) {
            // Read and write access are given back together in one call.
            val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            try {
                context.contentResolver.releasePersistableUriPermission(Uri.parse(path), flags)
            } catch (e: SecurityException) {
                // The permission was already gone.
            }
        }
    }

    /**
     * Behaves exactly like releaseStorageUri.
     */
    fun releaseAutoBackupFolder() = releaseStorageUri()
}
