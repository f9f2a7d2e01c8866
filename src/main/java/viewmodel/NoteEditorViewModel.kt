/*
 * Keeps the open note as separate mutable fields: setState spreads a BaseNote into them, the
 * editor changes them, and saveNote packs them back into a BaseNote and stores it. noteId 0 stands
 * for a note not yet stored, and image changes update images before saving.
 */
package viewmodel

import android.app.Application
import android.graphics.Typeface
import android.text.Editable
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.net.Uri
import com.brilarix.simplenote.R
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID
import app.notes.core.NoteUtils
import app.notes.ui.NoteLoadLambda
import com.brilarix.simplenote.room.SimpleNoteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import model.BaseNote
import model.ChecklistItem
import model.Folder
import model.NoteType
import model.StyleRepresentation
import preferences.Preferences

/**
 * The open note of NoteEditorActivity: the note of the "SelectedBaseNote" extra, or a new one.
 * Setting [id] to another saved note's id (the activity's "id" after recreation) loads that note.
 */
class NoteEditorViewModel(application: Application, state: SavedStateHandle) :
    AndroidViewModel(application) {

    val database = SimpleNoteDatabase.getDatabase(application)
    /**
     * noteId is read and reassigned inside this lock, so when two saves of a new note overlap, as
     * addImages and deleteImages can cause, the second already carries the id the first got
     * instead of 0.
     */
    private val saveLock = Mutex()

    private var noteId = 0L
    var id: Long
        get() = noteId
        set(value) {
            // Setting the current id, or 0, does nothing, so the open note is never reloaded or
            // cleared here.
            if (value == noteId || value == 0L) return
            // runBlocking holds the calling thread until the read on IO ends, and a null result
            // leaves the fields as they were; setState sets LiveData, so this setter must run on
            // the main thread.
            @Suppress("UNCHECKED_CAST")
            val load = NoteLoadLambda(database, value, null) as suspend CoroutineScope.() -> BaseNote?
            runBlocking(Dispatchers.IO, load)?.let { setState(it) }
        }
    val isNewNote get() = noteId == 0L

    var type = NoteType.NOTE
    var folder = Folder.NOTES
    var title: String? = ""
    var timestamp = System.currentTimeMillis()
    var labels = ArrayList<String>()
    /** Colour resource ids: the background and the bars. */
    var color = 0
    var barColor = 0
    /** ResourceHelper.applyColors' names for [color] and [barColor]. */
    var backgroundColorRes by ::color
    var primaryColorRes by ::barColor
    var body: Editable = Editable.Factory.getInstance().newEditable("")
    var items = ArrayList<ChecklistItem>()
    val checklistItems get() = items
    var alarmTime: String? = ""

    /** The app's image folder; null when there is no external storage. Images are file names in it. */
    val imageRoot: File? = imageRoot(application)
    val images = MutableLiveData<List<String>>(emptyList())
    val addingImages = MutableLiveData(false)
    /** Messages for the user, shown as toasts. */
    val imageEvents = MutableLiveData<String>()

    /** Copies the picked images under [imageRoot] and saves the note with them. */
    fun addImages(vararg uris: Uri?) = viewModelScope.launch {
        addingImages.value = true
        val added = withContext(Dispatchers.IO) {
            // Each uri is copied under a fresh random name; any failure, a null uri or stream
            // included, deletes the partial file and drops that uri.
            uris.mapNotNull { uri ->
                val file = File(imageRoot, UUID.randomUUID().toString())
                runCatching {
                    getApplication<Application>().contentResolver.openInputStream(uri!!)!!.use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                    file.name
                }.onFailure { file.delete() }.getOrNull()
            }
        }
        // For example, 3 picked and 2 copied shows one message, however many failed.
        if (added.size < uris.size) imageEvents.value = getApplication<Application>().getString(R.string.add_image_fail)
        images.value = images.value!! + added
        // Saving after images is updated puts the new names in the stored note, and addingImages
        // clears only when the save is done.
        saveNote()
        addingImages.value = false
    }

    /** Drops the images from the note, saves it and has ImageDeleteService delete the files. */
    fun deleteImages(deleted: ArrayList<Uri?>) {
        // Names are turned back into file Uris under imageRoot before comparing, so deleted must
        // hold Uris built the same way.
        images.value = images.value!!.filter { Uri.fromFile(File(imageRoot, it)) !in deleted }
        viewModelScope.launch { saveNote() }
        // The file deletion starts without waiting for the launched save, so files can go before
        // the note without them is stored.
        NoteUtils.startImageDeletion(getApplication(), ArrayList(deleted.filterNotNull()))
    }

    /** "small", "medium" or "large", from the settings. */
    val textSize: String = Preferences.getInstance(application).textSize.value!!
    val itemStyle get() = textSize

    init {
        // The extra is applied first; a NOTE_ID that differs from its id then loads that note over
        // it, and an equal one changes nothing.
        state.get<BaseNote>("SelectedBaseNote")?.let { setState(it) }
        // The alarm notification (AlarmReceiver) opens the note by its id.
        state.get<Long>("NOTE_ID")?.let { id = it }
    }

    private fun setState(note: BaseNote) {
        noteId = note.id
        type = note.type
        folder = note.folder
        title = note.title
        timestamp = note.timestamp
        labels = ArrayList(note.labels)
        color = note.color
        barColor = note.barColor
        body = NoteUtils.buildStyledText(note.body, note.spans)
        items = ArrayList(note.items)
        alarmTime = note.alarmTime
        images.value = note.images
    }

    /** Writes the note back; a new note gets its id here. */
    suspend fun saveNote() = saveLock.withLock {
        val note = BaseNote(
            noteId, type, folder, color, barColor, title ?: "", timestamp, labels,
            body.toString(), spans(), items, alarmTime ?: "", images.value!!
        )
        // The id that insert returns becomes noteId, so later saves write under that id instead of
        // 0.
        noteId = withContext(Dispatchers.IO) { database.noteDao().insert(note) }
    }

    /** The body's bold, italic, link, monospace and strikethrough spans, as the database keeps them. */
    private fun spans() = body.getSpans(0, body.length, Any::class.java).mapNotNull { span ->
        val start = body.getSpanStart(span)
        val end = body.getSpanEnd(span)
        val style = (span as? StyleSpan)?.style ?: Typeface.NORMAL
        // A span is kept only if its range is non-empty and it is a bold or italic StyleSpan, a
        // URLSpan, a StrikethroughSpan or a monospace TypefaceSpan, so an underline is dropped;
        // each span gives its own entry, so StyleSpan(BOLD_ITALIC) over 0 to 5 yields bold and
        // italic true, start 0, end 5.
        if (start >= end || (style == Typeface.NORMAL && span !is URLSpan && span !is StrikethroughSpan &&
                    (span as? TypefaceSpan)?.family != "monospace")
        ) null
        else StyleRepresentation(
            style and Typeface.BOLD != 0, span is URLSpan, style and Typeface.ITALIC != 0,
            span is TypefaceSpan, span is StrikethroughSpan, start, end
        )
    }

    companion object {
        fun imageRoot(context: Context): File? = context.getExternalFilesDir("Images")
    }
}
