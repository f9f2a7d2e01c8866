/*
 * Collects static helpers and an abstract callback base for a notes app. The companion object
 * holds standalone helpers for menus, editors, styled text, font matching, an image-deletion
 * service and a Room label query. buildStyledText sends every span through applySpan, so a segment
 * that runs past the text is cut back to the text's length. On the instance side, subclasses
 * supply the drag, font and result callbacks. createFromStream and createFromResource both copy
 * font data into a temporary file, load a Typeface from it and then delete the file.
 */
package app.notes.core

import analytics.module.ModuleSelector
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.editor.BoldSpan
import app.editor.ItalicSpan
import app.notes.room.AllNotesQuery
import app.notes.room.NoteDao
import app.work.RecyclerViewContainer
import com.brilarix.simplenote.ImageDeleteService
import compat.ForegroundStarter
import fontcache.FontCacheUtils
import fontfamily.FontFamilyEntry
import androidx.core.provider.FontsContractCompat.FontInfo as FontFileInfo
import links.LinkUtils
import listeners.CallbackEditorActionListener
import listeners.CallbackKeyListener
import listeners.CallbackMenuItemClickListener
import model.BaseNote
import model.StyleRepresentation
import results.ExceptionHolder
import scheduling.WorkChain
import scheduling.WorkScheduler
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

abstract class NoteUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(mode: Int)

    companion object {
        // Wraps a failure so it can be passed around as a plain value; throwIfFailure later
        // rethrows the wrapped exception.
        fun wrapFailure(exception: Throwable): ExceptionHolder {
            return ExceptionHolder(exception)
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            // Only an ExceptionHolder causes a throw; any other value, including null, passes
            // through silently.
            if (value is ExceptionHolder) {
                throw value.exception
            }
        }

        // Values below min return min and values above max return max; with min 0 and max 10, -3
        // gives 0, 12 gives 10 and 5 stays 5.
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        @JvmStatic
        fun addMenuAction(
            menu: Menu,
            title: Int,
            icon: Int,
            onClick: (MenuItem) -> Unit
        ): MenuItem {
            // The returned item is already wired: clicks go to onClick, and the item shows in the
            // action bar when there is room.
            val item = menu.add(title)
            item.setIcon(icon)
            item.setOnMenuItemClickListener(CallbackMenuItemClickListener(onClick))
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            return item
        }

        fun checkNotNegative(value: Int, parameterName: String) {
            // Zero is accepted; only a negative value throws, and the message names the parameter
            // and the value.
            if (value < 0) {
                throw IllegalArgumentException("$parameterName cannot be negative but was: $value")
            }
        }

        // Maps a zero-based index onto the values 1..3, falling back to 1.
        fun findMatchingValue(index: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                // Because the test is value - 1 == index, index 0 gives 1, index 1 gives 2 and
                // index 2 gives 3.
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        fun buildStyledText(text: String, segments: List<StyleRepresentation>): Editable {
            // The Editable starts as a copy of text, so each segment's start and end are offsets
            // into text.
            val spannable = Editable.Factory.getInstance().newEditable(text)
            for (segment in segments) {
                val bold = segment.bold
                val link = segment.link
                val italic = segment.italic
                val monospace = segment.monospace
                val strikethrough = segment.strikethrough
                val start = segment.start
                val end = segment.end
                // If a segment fails, for example because its start is past the text length, the
                // failure is logged and the segment skipped, so later segments still get their
                // spans.
                try {
                    if (bold) {
                        applySpan(spannable, BoldSpan(Typeface.BOLD), start, end)
                    }
                    if (italic) {
                        applySpan(spannable, ItalicSpan(Typeface.ITALIC), start, end)
                    }
                    if (link) {
                        // The URL comes from the covered text, trimmed at the text end the same
                        // way applySpan trims spans; for text of length 10 and a segment from 4 to
                        // 15, the URL is built from characters 4 to 10.
                        val url = if (end <= text.length) {
                            LinkUtils.getUrl(text.substring(start, end))
                        } else {
                            LinkUtils.getUrl(text.substring(start, text.length))
                        }
                        applySpan(spannable, URLSpan(url), start, end)
                    }
                    if (monospace) {
                        applySpan(spannable, TypefaceSpan("monospace"), start, end)
                    }
                    if (strikethrough) {
                        applySpan(spannable, StrikethroughSpan(), start, end)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            return spannable
        }

        fun selectBestMatch(entries: Array<out Any?>, target: Int, formatter: ModuleSelector): Any? {
            // target uses the Typeface style bits: bit 1 asks for weight 700 instead of 400, and
            // bit 2 asks for italic.
            val weight = if ((target and 1) == 0) 400 else 700
            val italic = (target and 2) != 0
            var result: Any? = null
            var minCost = Int.MAX_VALUE
            for (entry in entries) {
                val expectedWeight = formatter.getLocalCount(entry)
                // Weight distance counts double and an italic mismatch adds one. For a bold
                // upright request, a 700 italic entry scores 1 and a 400 upright entry scores 600.
                val score = Math.abs(expectedWeight - weight) * 2 + if (formatter.hasFlag(entry) == italic) 0 else 1
                // The first entry is always taken. A later entry replaces it only with a strictly
                // lower score, so on a tie the earlier entry wins; an empty array yields null.
                if (result == null || minCost > score) {
                    result = entry
                    minCost = score
                }
            }
            return result
        }

        fun throwInstantiationError(clazz: Class<*>, exception: ReflectiveOperationException): Nothing {
            // Because the return type is Nothing, the catch branches in instantiateModule need no
            // value of their own after calling this.
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", exception)
        }

        fun applySpan(text: Editable, what: CharacterStyle, start: Int, end: Int) {
            // Only end is trimmed to the text length; start is passed through unchanged, so a
            // start past the end makes setSpan throw.
            if (end <= text.length) {
                text.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                text.setSpan(what, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun configureEditor(editor: EditText, callback: () -> Unit) {
            editor.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            // The key listener and the editor-action listener both call the same callback, so it
            // can run from either input path.
            editor.setOnKeyListener(CallbackKeyListener(callback))
            editor.setOnEditorActionListener(CallbackEditorActionListener(callback))
        }

        // Loads and instantiates the named module class; every path ends in an exception.
        fun instantiateModule(className: String) {
            val moduleClass: Class<*>
            try {
                moduleClass = Class.forName(className)
            } catch (exception: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", exception)
            }
            val module: Any
            try {
                // Requires an accessible no-argument constructor; every reflective failure is
                // rethrown as a RuntimeException that names the class.
                module = moduleClass.getDeclaredConstructor().newInstance()
            } catch (exception: InstantiationException) {
                throwInstantiationError(moduleClass, exception)
            } catch (exception: IllegalAccessException) {
                throwInstantiationError(moduleClass, exception)
            } catch (exception: NoSuchMethodException) {
                throwInstantiationError(moduleClass, exception)
            } catch (exception: java.lang.reflect.InvocationTargetException) {
                throwInstantiationError(moduleClass, exception)
            }
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        fun startImageDeletion(context: Application, images: ArrayList<out Parcelable>) {
            val intent = Intent(context, ImageDeleteService::class.java)
            // The image list is attached as a parcelable array list extra under this key.
            intent.putParcelableArrayListExtra("com.brilarix.simplenote.EXTRA_IMAGES", images)
            // On API 26 and above the service is started through ForegroundStarter; on older
            // versions startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundStarter.start(context, intent)
            } else {
                context.startService(intent)
            }
        }

        fun clearRange(array: Array<Any?>, start: Int, end: Int) {
            // end is exclusive, so an empty or reversed range clears nothing; an index outside the
            // array throws.
            for (index in start until end) {
                array[index] = null
            }
        }

        suspend fun findNotesByLabel(dao: NoteDao, label: String): ArrayList<BaseNote> {
            // The label sits between two wildcards in the LIKE pattern, so any note whose labels
            // column contains the label text anywhere is returned.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE labels LIKE '%' || ? || '%'", 1)
            query.bindString(1, label)
            // The cancellation signal lets Room abandon the query if the calling coroutine is
            // cancelled.
            val signal = createCancellationSignal()
            val notes = CoroutinesRoom.execute(dao.database, false, signal, AllNotesQuery(dao, query, 7)) as List<*>
            val result = ArrayList<BaseNote>()
            for (note in notes) {
                // The query only narrows the candidates; each note is checked again with
                // labels.contains before it is added to the result.
                if ((note as BaseNote).labels.contains(label)) {
                    result.add(note)
                }
            }
            return result
        }

        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be set in the event's source; sharing just one bit is not
            // enough.
            return (event.source and source) == source
        }
    }

    abstract fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int)

    open fun getViewDragRange(child: View): Int {
        return 0
    }

    open fun getDragRange(child: View, direction: Int): Int {
        return 0
    }

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    open fun onViewDragStateChanged(state: Int) {}

    open fun getDefaultCount(): Int {
        return 0
    }

    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {}

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    open fun onIdle() {}

    abstract fun createFromFontInfo(context: Context, request: FontFamilyEntry, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontFiles(context: Context, fonts: Array<FontFileInfo>, style: Int): Typeface?

    open fun createFromStream(context: Context, stream: InputStream): Typeface? {
        // If copyToFile returns null there is no temporary file, and no Typeface is created.
        val file = FontCacheUtils.copyToFile(context) ?: return null
        try {
            if (FontCacheUtils.copyStreamToFile(file, stream)) {
                return Typeface.createFromFile(file.path)
            }
        } catch (exception: RuntimeException) {
            // A RuntimeException thrown while copying or loading becomes a null result instead of
            // propagating.
            return null
        } finally {
            // The temporary file is deleted on every path, including after a Typeface has been
            // created successfully.
            file.delete()
        }
        return null
    }

    abstract fun onFontFailed(reason: Throwable)

    open fun createFromResource(context: Context, resources: Resources, resIndex: Int, path: String, style: Int): Typeface? {
        // Works the same way as createFromStream, except the file is filled from a resource.
        val file = FontCacheUtils.copyToFile(context) ?: return null
        try {
            if (FontCacheUtils.copyResourceToFile(file, resources, resIndex)) {
                return Typeface.createFromFile(file.path)
            }
        } catch (exception: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
        return null
    }

    open fun findBestFontFile(style: Int, fonts: Array<FontFileInfo>): FontFileInfo? {
        // Uses the weight and italic scoring in selectBestMatch; the cast assumes every entry is a
        // FontFileInfo.
        return selectBestMatch(fonts, style, ModuleSelector(4)) as FontFileInfo?
    }

    abstract fun onResult(container: RecyclerViewContainer)

    open fun enqueueRequest(request: WorkItem) {
        val requests = Collections.singletonList(request)
        // The cast requires this object to also be a WorkScheduler; otherwise it throws
        // ClassCastException.
        val scheduler = this as WorkScheduler
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        WorkChain(scheduler, null, 2, requests).enqueue()
    }
}
