/*
 * Robolectric tests for ViewUtilsBase. They cover its precondition messages and capacity helpers,
 * checklist text, and the crash-log file. They also cover display-name and existence lookups
 * through a content provider, chip groups, and the multi-choice label dialog. NamesProvider
 * answers content queries for the lookup test, and the dialog test clicks through a real
 * AlertDialog and idles the main looper before reading the callback's result.
 */
package app.work

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import callbacks.ItemClickCallback
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.MaterialShapeDrawable
import model.ChecklistItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewUtilsBaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun preconditionMessagesAndCapacities() = with(ViewUtilsBase) {
        // Runs check and returns the message of the IndexOutOfBoundsException that it must throw.
        fun message(check: () -> Unit) = assertThrows(IndexOutOfBoundsException::class.java, check).message
        assertEquals("index (3) must be less than size (3)", message { checkElementIndex(3, 3) })
        assertEquals("start index (-1) must not be negative", message { checkPositionIndexes(-1, 1, 5) })
        assertEquals("end index (1) must not be less than start index (2)", message { checkPositionIndexes(2, 1, 5) })
        // Growing a capacity of 10 to fit 11 gives 16, and to fit 20 gives 32; typeIndex(8) gives
        // 3.
        assertEquals(listOf(16, 32, 3), listOf(expandedCapacity(10, 11), expandedCapacity(10, 20), typeIndex(8)))
    }

    /** Answers each query with one row holding the uri's last segment, or no row for "gone". */
    class NamesProvider : ContentProvider() {
        /**
         * The cursor takes the caller's projection as its columns, so callers must pass one, and
         * each row holds one value.
         */
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(columns!!).apply { if (uri.lastPathSegment != "gone") addRow(arrayOf(uri.lastPathSegment)) }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun checklistTextCrashLogAndContentNames() = with(ViewUtilsBase) {
        // Checked items start with [✓] and unchecked ones with [ ], one item per line, each line
        // ending with a newline.
        assertEquals("[✓] Milk\n[ ] Eggs\n", toChecklistText(listOf(ChecklistItem("Milk", true), ChecklistItem("Eggs", false))))
        // Both crash logs go to the same file, each framed by [Start] and [End], in the order they
        // were written.
        writeCrashLog(app, IllegalStateException("first"))
        writeCrashLog(app, RuntimeException("second"))
        val text = File(app.filesDir, "logs/Log.v1.txt").readText()
        // Splitting on [Start] yields one more piece than there are markers, hence the minus 1.
        assertEquals(2, text.split("[Start]").size - 1)
        assertTrue(text.indexOf("first") < text.indexOf("second") && text.endsWith("[End]\n"))

        Robolectric.setupContentProvider(NamesProvider::class.java, "names")
        assertEquals("Log.v1.txt", getDisplayName(app, Uri.parse("content://names/Log.v1.txt")))
        assertTrue(exists(app, Uri.parse("content://names/Log.v1.txt")))
        // A query that returns no row gives a null display name and makes exists false.
        assertNull(getDisplayName(app, Uri.parse("content://names/gone")))
        assertFalse(exists(app, Uri.parse("content://names/gone")))
    }

    @Test
    fun chipsAndLabelDialog() = with(ViewUtilsBase) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val group = ChipGroup(activity)
        // The size "large" gives chips with 16sp text.
        populateChips(group, listOf("work", "home"), "large")
        val chip = group.getChildAt(1) as TextView
        assertEquals(listOf(2, "home", 16f * app.resources.displayMetrics.scaledDensity), listOf(group.childCount, chip.text, chip.textSize))
        assertTrue(chip.background is MaterialShapeDrawable)
        // An empty label list hides the group.
        populateChips(group, emptyList(), "small")
        assertEquals(View.GONE, group.visibility)

        var picked: List<String>? = null
        val callback = object : ItemClickCallback<List<String>> {
            override fun invoke(p1: List<String>): Any? { picked = p1; return Unit }
        }
        // "home" starts checked; tapping row 0 also checks "work".
        showMultiChoiceDialog(activity, arrayOf("work", "home"), listOf("home"), callback, null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The callback receives the checked labels in dialog order, work then home, not in the
        // order they were checked.
        assertEquals(listOf("work", "home"), picked)
    }
}
