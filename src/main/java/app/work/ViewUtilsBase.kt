/*
 * Gathers view, resource, index-check, content-query, crash-log and dialog helpers, most of them
 * companion functions that act only on their arguments. The open alpha and view-flag methods try a
 * hidden or newer platform member and fall back once it fails, recording that in companion flags
 * shared by all instances. getDrawable likewise switches off its AppCompat path after a
 * NoClassDefFoundError. Both content-query helpers ask a URI for one column and close the cursor
 * through closeQuietly whatever happens.
 */
package app.work

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.navigation.NavController
import com.brilarix.simplenote.R
import app.callbacks.EditorActionHandler
import app.callbacks.ItemClickCallback
import app.checklist.ChecklistItem
import app.coroutines.ContextElement
import app.coroutines.ContextFolds
import app.coroutines.ContextKey
import app.coroutines.EmptyExecutionContext
import app.coroutines.ExecutionContext
import app.dialog.MaterialDialogBuilder
import app.drawable.DrawableLoader
import app.encoding.Encodings
import app.listeners.CheckedItemsListener
import app.res.ColorResources
import app.res.DrawableResources
import app.settings.ui.DialogButtonListener
import app.settings.ui.DialogClickListener
import app.shape.CornerSizeResolver
import app.shape.CornerStyle
import app.shape.EdgeStyle
import app.shape.FractionCornerSize
import app.shape.ShapeModel
import app.shape.ShapedDrawable
import app.text.Formats
import app.theme.ThemedContext
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.text.DateFormat

abstract class ViewUtilsBase {

    abstract fun setCheckedState(checked: Boolean)
    abstract fun setExpandedState(expanded: Boolean)
    abstract fun applyFilters(filters: Array<InputFilter?>): Array<InputFilter?>

    /**
     * Prefers transitionAlpha; the first NoSuchMethodError clears transitionAlphaSupported for
     * every instance, so from then on only plain alpha is set, with no retry.
     */
    open fun setAlphaCompat(view: View, alpha: Float) {
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes into the private mViewFlags field by reflection: the old bits under mask 0x0C are
     * cleared and value is ORed in unmasked. The field is looked up once per process, and if it
     * does not exist every later call does nothing.
     */
    open fun setViewFlags(v: View, value: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Marked done even after a failed lookup so the reflective search is not repeated on
            // each call.
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(v)
                // Example: old flags 15 and value 4 give (15 and ~12) or 4 = 3 or 4 = 7; an access
                // failure leaves the flags unchanged.
                field.setInt(v, value or (flags and 0x0000000C.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    /**
     * Shares the fallback flag with setAlphaCompat, so a failure in either method switches both to
     * plain alpha.
     */
    open fun getAlphaCompat(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    companion object {
        var viewFlagsField: Field? = null
        var viewFlagsFetched = false
        var transitionAlphaSupported = true

        /**
         * Volatile so a switch-off made by getDrawable on one thread is seen by calls on other
         * threads.
         */
        @Volatile
        var vectorDrawablesEnabled = true

        /**
         * Rebuilds chipGroup with one outlined, rounded TextView per value, or hides the group
         * when values is empty. fontSize must be small, medium or large (12, 14 or 16 sp); any
         * other string throws IllegalArgumentException after the group has been made visible and
         * emptied but before any chip is added.
         */
        fun populateChips(chipGroup: ChipGroup, values: List<String>, fontSize: String) {
            if (values.isNotEmpty()) {
                chipGroup.visibility = View.VISIBLE
                chipGroup.removeAllViews()
                val layoutInflater = LayoutInflater.from(chipGroup.context)

                var textSize = when (fontSize) {
                    "small" -> 12f
                    "medium" -> 14f
                    "large" -> 16f
                    else -> throw IllegalArgumentException("Invalid : $fontSize")
                }

                for (item in values) {
                    // Inflated without attaching, then added by hand; the root of the item layout
                    // must be a TextView or the cast below fails.
                    val itemBinding = layoutInflater.inflate(R.layout.name_changer_item, chipGroup, false)
                    chipGroup.addView(itemBinding)
                    if (itemBinding == null) {
                        throw NullPointerException("rootView")
                    }

                    val itemView = itemBinding as TextView

                    val context = chipGroup.context
                    val topEdge = EdgeStyle(0)
                    val rightEdge = EdgeStyle(0)
                    val bottomEdge = EdgeStyle(0)
                    val leftEdge = EdgeStyle(0)
                    val topLeftCorner = CornerStyle(0)
                    CornerSizeResolver.resolve(topLeftCorner)
                    CornerSizeResolver.resolve(topLeftCorner)
                    CornerSizeResolver.resolve(topLeftCorner)
                    CornerSizeResolver.resolve(topLeftCorner)
                    val roundedRadius = FractionCornerSize(0.5f)

                    val shapeAppearanceModel = ShapeModel(0).apply {
                        this.topLeftCorner = topLeftCorner
                        this.topRightCorner = topLeftCorner
                        this.bottomRightCorner = topLeftCorner
                        this.bottomLeftCorner = topLeftCorner
                        this.topLeftCornerSize = roundedRadius
                        this.topRightCornerSize = roundedRadius
                        this.bottomRightCornerSize = roundedRadius
                        this.bottomLeftCornerSize = roundedRadius
                        this.topEdge = topEdge
                        this.rightEdge = rightEdge
                        this.bottomEdge = bottomEdge
                        this.leftEdge = leftEdge
                    }

                    val drawable = ShapedDrawable(shapeAppearanceModel)
                    drawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                    // Density is pixels per dp, so the outline is 1 dp wide, e.g. 3 px at density
                    // 3.0.
                    drawable.setStrokeWidth(context.resources.displayMetrics.density)
                    drawable.setStrokeColor(ColorResources.getColorStateList(context, R.color.white_black))

                    itemView.background = drawable
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    itemView.text = item
                }
            } else {
                chipGroup.visibility = View.GONE
            }
        }

        /**
         * Treats element as a one-entry context: returns it only when its key equals key,
         * otherwise null.
         */
        fun getElement(element: ContextElement, key: ContextKey): ContextElement? {
            return if (element.key == key) {
                element
            } else {
                null
            }
        }

        /**
         * Adding element to the empty context yields element itself; any other context is folded
         * with element as the initial value using ContextFolds.PLUS, and the result is cast to
         * ExecutionContext.
         */
        fun plus(element: ContextElement, context: ExecutionContext): ExecutionContext {
            return if (context != EmptyExecutionContext.INSTANCE) context.fold(element, ContextFolds.PLUS) as ExecutionContext else element
        }

        fun minusKey(element: ContextElement, key: ContextKey): ExecutionContext =
            if (element.key == key) EmptyExecutionContext.INSTANCE else element

        fun checkNotNull(reference: Any?, message: String) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Valid element indexes run from 0 to size - 1, so size 3 rejects index 3 with a
         * must-be-less-than-size message. A negative index is reported first; a non-negative index
         * with a negative size throws IllegalArgumentException instead.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val desc = if (index < 0) {
                    Formats.format("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    Formats.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        /**
         * Positions may equal size, so for size 3 the indexes 0 to 3 pass and only negatives or 4
         * and above throw.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(boundsMessage(index, size, "index"))
            }
        }

        /**
         * Accepts 0 <= start <= end <= size. The message blames an out-of-range start first, then
         * end, then the ordering; e.g. start 2, end 1, size 5 reports that end must not be less
         * than start.
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        boundsMessage(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        boundsMessage(end, size, "end index")
                    } else {
                        Formats.format("end index (%s) must not be less than start index (%s)", end, start)
                    }
                )
            }
        }

        /**
         * Bounds are checked before order: fromIndex 5, toIndex 3, size 10 throws
         * IllegalArgumentException, while toIndex 11 throws IndexOutOfBoundsException even when
         * fromIndex is larger.
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Builds the text for an index that is negative or above size; a negative size with a
         * non-negative index throws instead of returning.
         */
        fun boundsMessage(index: Int, size: Int, desc: String): String = when {
            index < 0 -> Formats.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> Formats.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Grows by half plus one, and if that is still short uses the next power of two at or
         * above minCapacity. Example: old 10, min 40 gives 16, too small, so highestOneBit(39) shl
         * 1 = 64. A negative minCapacity throws AssertionError.
         */
        fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // For minCapacity above 2^30 the shift overflows to a negative number, which is capped
            // at Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        /**
         * Maps a single-bit flag to its bit position, e.g. 1 to 0 and 256 to 8; zero, combined
         * flags such as 3, and higher bits throw IllegalArgumentException.
         */
        fun typeIndex(type: Int): Int = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }

        /**
         * Each item becomes one newline-terminated line, e.g. a checked item milk gives "[✓] milk"
         * and an unchecked one "[ ] milk"; an empty list gives an empty string.
         */
        fun toChecklistText(data: List<ChecklistItem>): String {
            val sb = StringBuilder()
            for (item in data) {
                sb.append((if (item.checked) "[✓]" else "[ ]") + " " + item.text)
                sb.append('\n')
            }
            return sb.toString()
        }

        /**
         * Appends one block framed by [Start] and [End] to logs/Log.v1.txt under the app's files
         * directory, holding the stack trace, fixed version fields, build details and a timestamp.
         * Append mode keeps earlier entries; if the file cannot be opened, FileNotFoundException
         * reaches the caller.
         */
        fun writeCrashLog(application: Application, e: Throwable) {
            val dirs = File(application.filesDir, "logs")
            dirs.mkdir()
            val logFile = File(dirs, "Log.v1.txt")
            val fileOutputStream = FileOutputStream(logFile, true)
            val stream = PrintWriter(OutputStreamWriter(fileOutputStream, Encodings.DEFAULT_CHARSET))

            val time = DateFormat.getDateTimeInstance().format(System.currentTimeMillis())
            stream.println("[Start]")
            e.printStackTrace(stream)
            stream.println("Version code : ${20}")
            stream.println("Version name : ${"1.1.9"}")
            stream.println("Model : ${Build.MODEL}")
            stream.println("Device : ${Build.DEVICE}")
            stream.println("Brand : ${Build.BRAND}")
            stream.println("Manufacturer : ${Build.MANUFACTURER}")
            stream.println("Android : ${Build.VERSION.SDK_INT}")
            stream.println("Time : $time")
            stream.println("[End]")
            stream.close()
        }

        /**
         * Reads the display name column of uri's first row. It returns null when there is no row,
         * when the value is null, or when anything throws (a null cursor included), and logs the
         * failure in that last case.
         */
        fun getDisplayName(context: Context, uri: Uri): String? {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0)
                }
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                closeQuietly(cursor)
            }
            return null
        }

        /**
         * Runtime exceptions from close are rethrown and only checked ones are swallowed; null is
         * ignored.
         */
        fun closeQuietly(closeable: Cursor?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * True when querying uri's document id column yields at least one row; any exception, a
         * null cursor included, is logged and gives false.
         */
        fun exists(context: Context, uri: Uri): Boolean {
            val resolver = context.contentResolver
            var c: Cursor? = null
            try {
                c = resolver.query(uri, arrayOf("document_id"), null, null, null)
                return c!!.count > 0
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
                return false
            } finally {
                closeQuietly(c)
            }
        }

        /**
         * With a theme, the drawable is loaded through a ThemedContext over context that carries
         * the theme as overrideTheme plus the theme resources' configuration; with null, the given
         * context is used as is.
         */
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var updatedContext = context
            if (theme != null) {
                val themedContext = ThemedContext(context)
                themedContext.overrideTheme = theme
                themedContext.applyConfiguration(theme.resources.configuration)
                updatedContext = themedContext
            }
            return AppCompatResources.getDrawable(updatedContext, resId)
        }

        /**
         * Uses the AppCompat path while vectorDrawablesEnabled holds. context serves only to
         * compare package names: an IllegalStateException is rethrown when both share a package,
         * otherwise DrawableResources loads the drawable. A NoClassDefFoundError disables the
         * AppCompat path and, like a missing resource, falls through to DrawableLoader.
         */
        fun getDrawable(context: Context, originalContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (vectorDrawablesEnabled) {
                    return getThemedDrawable(originalContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                vectorDrawablesEnabled = false
            } catch (e: IllegalStateException) {
                if (context.packageName == originalContext.packageName) {
                    throw e
                } else {
                    return DrawableResources.getDrawable(originalContext, resId)
                }
            } catch (e: Resources.NotFoundException) {}

            // Reached only when the flag was off or one of those two errors occurred, since a null
            // from the AppCompat path is returned directly; a null theme falls back to
            // originalContext's theme.
            var updatedTheme: Resources.Theme = theme ?: originalContext.theme
            return DrawableLoader.load(originalContext.resources, resId, updatedTheme)
        }

        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

        /**
         * Resolves the attribute's resource id through AppCompatResources first; when the
         * attribute is absent, has no resource id, or that load gives null, the TypedArray's own
         * getDrawable is used.
         */
        fun getDrawableFromAttr(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) return drawable
                }
            }
            return typedArray.getDrawable(index)
        }

        /**
         * Same order with ColorResources; the fallback is the TypedArray's own color state list,
         * which is null for an undefined attribute.
         */
        fun resolveColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ColorResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) return colorStateList
                }
            }
            return typedArray.getColorStateList(index)
        }

        /**
         * Like resolveColorStateList, but attributes must be a TypedArray and the fallback comes
         * from tintTypedArray.
         */
        fun resolveColorStateListAttr(context: Context, tintTypedArray: TintTypedArray, index: Int): ColorStateList? {
            val typedArray = tintTypedArray.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ColorResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) return colorStateList
                }
            }
            return tintTypedArray.getColorStateList(index)
        }

        /**
         * A theme attribute reference (TypedValue type 2, TYPE_ATTRIBUTE) is resolved against
         * context's theme and converted to pixels, with defaultValue when the theme leaves it
         * unset; any other value is converted by the TypedArray itself.
         */
        fun getDimensionPixelSize(context: Context, typedArray: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            if (typedArray.getValue(index, value) && value.type == 2) {
                val typed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val result = typed.getDimensionPixelSize(0, defaultValue)
                typed.recycle()
                return result
            }
            return typedArray.getDimensionPixelSize(index, defaultValue)
        }

        fun traverseParents(inputConnection: InputConnection?, editorInfo: EditorInfo, view: View) {
            if (inputConnection != null && editorInfo.hintText == null) {
                // Walks up the parent chain without acting on it
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Checks view and then each ancestor View for the nav controller tag, accepting a
         * NavController or a WeakReference to one; a cleared reference counts as no match. Throws
         * IllegalStateException when the walk runs out of View parents.
         */
        fun findNavController(view: View): NavController {
            var currentView: View? = view
            while (currentView != null) {
                val tag = currentView.getTag(R.id.nav_controller_view_tag)
                val controller = when (tag) {
                    is WeakReference<*> -> tag.get() as NavController?
                    is NavController -> tag
                    else -> null
                }
                if (controller != null) {
                    return controller
                }
                val parent = currentView.parent
                currentView = parent as? View
            }
            throw IllegalStateException("View $view does not have a NavController set")
        }

        /**
         * Opens a dialog listing every entry of list, ticked when selectedList contains it. Saving
         * passes the checked array, callback and list to a DialogClickListener; an empty list
         * instead shows a message with an OK button wired to editorActionHandler.
         */
        fun showMultiChoiceDialog(context: Context, list: Array<String>, selectedList: List<String>, itemClickCallback: ItemClickCallback?, editorActionHandler: EditorActionHandler?) {
            val checkedItems = ArrayList<Boolean>(list.size)
            for (item in list) {
                checkedItems.add(selectedList.contains(item))
            }

            // The same BooleanArray goes to the choice listener, the dialog params and the save
            // listener, so all three share one set of ticks.
            val checkedArray = BooleanArray(checkedItems.size)
            var index = 0
            for (checked in checkedItems) {
                checkedArray[index++] = checked
            }

            val dialogBuilder = MaterialDialogBuilder(context)

            if (list.isNotEmpty()) {
                dialogBuilder.setTitle(R.string.dialog_add_tag_header)
                dialogBuilder.setMessageText(null)
                // An Array<String> passes as Array<CharSequence> at runtime because Java arrays
                // are covariant and String implements CharSequence.
                val items = list as Array<CharSequence>
                val listener = CheckedItemsListener(checkedArray)
                val params = dialogBuilder.alertParams
                params.items = items
                params.onMultiChoiceListener = listener
                params.checkedItems = checkedArray
                params.isMultiChoice = true
                dialogBuilder.setPositiveButton(R.string.save, DialogClickListener(checkedArray, itemClickCallback, list, 2))
            } else {
                dialogBuilder.setMessage(R.string.tags_not_available)
                dialogBuilder.setPositiveButton(R.string.dialog_button_ok, DialogButtonListener(editorActionHandler, 2))
            }

            dialogBuilder.show()
        }
    }
}
