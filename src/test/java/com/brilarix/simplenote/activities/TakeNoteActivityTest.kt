/*
 * Drives the note editor under Robolectric and checks what reaches the Room database. The tests
 * cover a new note typed, bolded and left with back, and a stored note opened from its intent
 * extra, unbolded, renamed and reloaded from a saved-state id. They also cover a tapped link's
 * dialog, the six selection actions and a theme tap. Saving has not finished when back or finish
 * returns, so saved polls the database while idling the main looper. open idles once after setup
 * so the first UI pass has run before a test touches views.
 */
package com.brilarix.simplenote.activities

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.text.style.StyleSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.notes.ui.NoteActionModeCallback
import app.settings.ui.ThemeTabsFragment
import com.brilarix.simplenote.R
import com.brilarix.simplenote.room.SimpleNoteDatabase
import kotlinx.coroutines.runBlocking
import model.BaseNote
import model.Folder
import model.StyleRepresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TakeNoteActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access; the tests insert and read notes through this DAO directly, around
     * the editor.
     */
    private val dao get() = SimpleNoteDatabase.getDatabase(app).noteDao()

    /**
     * idleFor moves the main looper's clock 50 ms ahead and runs what falls due, so short delayed
     * posts run too, which a plain idle would leave queued.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The saved note titled [title], once it satisfies [done]. */
    private fun saved(title: String, done: (BaseNote) -> Boolean = { true }): BaseNote {
        // At most 100 rounds of a looper advance plus a 20 ms real sleep, about 2 s of wall time;
        // the sleep gives work running off the main thread real time to finish.
        repeat(100) {
            settle()
            // singleOrNull gives null both when nothing matches and when two notes match, so a
            // duplicate save keeps polling and ends in the AssertionError rather than returning
            // either note.
            runBlocking { dao.getAll() }.singleOrNull { it.title == title && done(it) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("note $title not saved")
    }

    private fun open(note: BaseNote? = null, state: Bundle? = null): TakeNoteActivity {
        val intent = Intent(app, TakeNoteActivity::class.java)
        // The SelectedBaseNote extra makes the editor open that note; without it the editor starts
        // empty, as in the first test.
        if (note != null) intent.putExtra("SelectedBaseNote", note)
        val controller = Robolectric.buildActivity(TakeNoteActivity::class.java, intent)
        // Passing state makes onCreate receive it as saved instance state, which is how the reload
        // step stands in for a recreated editor.
        return (if (state == null) controller.setup() else controller.setup(state)).get().also { settle() }
    }

    @Test
    fun newNoteTypedBoldedAndBackIsSavedWithItsBoldSpan() {
        val a = open()
        a.binding.EnterTitle.setText("Shopping")
        a.binding.EnterBody.setText("Milk and eggs")
        // Selects "Milk", characters 0 to 4, so the bold button styles only those.
        a.binding.EnterBody.setSelection(0, 4)
        a.binding.imgBold.performClick()
        a.onBackPressed()
        val note = saved("Shopping")
        assertEquals("Milk and eggs", note.body)
        // The stored span keeps the 0..4 range of the selection with only its first flag set.
        assertEquals(listOf(StyleRepresentation(true, false, false, false, false, 0, 4)), note.spans)
        assertEquals(Folder.NOTES, note.folder)
        assertEquals(app.getString(R.string.saved_note), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storedNoteShowsItsStyledTextIsUpdatedInPlaceAndReloadsBySavedId() {
        val span = StyleRepresentation(true, false, false, false, false, 6, 10)
        // Inserted first so the note has a real id; the copy put in the intent carries that id, so
        // the editor updates this row instead of adding one.
        val id = runBlocking { dao.insert(BaseNote(title = "Old", body = "plain bold", spans = listOf(span))) }
        val a = open(BaseNote(id = id, title = "Old", body = "plain bold", spans = listOf(span)))
        assertEquals("Old", a.binding.EnterTitle.text.toString())
        val body = a.binding.EnterBody.text!!
        // Offsets 6 to 10 are "bold" in "plain bold"; the editor turned the stored representation
        // back into one bold StyleSpan.
        assertEquals(Typeface.BOLD, body.getSpans(6, 10, StyleSpan::class.java).single().style)
        // Bold on a bold selection clears it.
        a.binding.EnterBody.setSelection(6, 10)
        a.binding.imgBold.performClick()
        assertEquals(0, a.binding.EnterBody.text!!.getSpans(0, 10, StyleSpan::class.java).size)
        a.binding.EnterTitle.setText("Renamed")
        a.finish()
        // The unchanged id shows the rename replaced the row in place rather than adding a second
        // note.
        assertEquals(id, saved("Renamed").id)
        assertEquals(emptyList<StyleRepresentation>(), saved("Renamed").spans)
        // A recreated editor (no extra) loads the note of its saved "id" from the database.
        val b = open(state = Bundle().apply { putLong("id", id) })
        assertEquals("Renamed", b.binding.EnterTitle.text.toString())
        assertEquals("plain bold", b.binding.EnterBody.text.toString())
    }

    @Test
    fun aTappedLinkOffersLinkAndEmailAndOpensIt() {
        val a = open()
        val body = a.binding.EnterBody
        body.setText("www.example.com")
        settle()
        // Two pixels inside the padding lands on the first character of the only line, where the
        // address starts.
        val x = body.totalPaddingLeft + 2f
        val y = body.totalPaddingTop + 2f
        // An ACTION_UP handed straight to the movement method stands for a tap, without going
        // through the view's touch dispatch.
        body.movementMethod.onTouchEvent(body, body.text!!, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Exactly two choices in this order, so position 0 below is "Open link".
        assertEquals(listOf("Open link", "Send as email"), (0..1).map { list.adapter.getItem(it).toString() })
        list.performItemClick(null, 0, 0)
        val chooser = shadowOf(a).nextStartedActivity
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, target.action)
        assertEquals("http://www.example.com", target.dataString)
    }

    @Test
    fun selectionActionsShareCopyColourAlarmLockAndDelete() {
        // The notification permission is granted before the editor opens; the alarm tap later
        // expects its activity to start at once.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val a = open()
        a.binding.EnterTitle.setText("Actions")
        val body = a.binding.EnterBody
        body.setText("hello world")
        body.setSelection(0, 5)
        val menu = MenuBuilder(a)
        var finished = 0
        // A bare ActionMode whose finish only counts calls, so the test can see every action end
        // the mode.
        val mode = object : ActionMode() {
            override fun finish() { finished++ }
            override fun setTitle(title: CharSequence?) = Unit
            override fun setTitle(resId: Int) = Unit
            override fun setSubtitle(subtitle: CharSequence?) = Unit
            override fun setSubtitle(resId: Int) = Unit
            override fun setCustomView(view: View?) = Unit
            override fun invalidate() = Unit
            override fun getMenu(): Menu = menu
            override fun getTitle(): CharSequence? = null
            override fun getSubtitle(): CharSequence? = null
            override fun getCustomView(): View? = null
            override fun getMenuInflater() = MenuInflater(a)
        }
        // onCreateActionMode fills the test's own MenuBuilder, so items can be tapped by index
        // without a real selection toolbar.
        NoteActionModeCallback(a).onCreateActionMode(mode, menu)
        val titles = listOf(R.string.action_share, R.string.action_color, R.string.action_lock,
            R.string.title_alarm, R.string.copy, R.string.delete).map { a.getString(it) }
        // Fixed order: share 0, colour 1, lock 2, alarm 3, copy 4, delete 5, the indexes tap uses
        // below.
        assertEquals(titles, (0 until menu.size()).map { menu.getItem(it).title.toString() })
        fun tap(i: Int) = menu.performItemAction(menu.getItem(i), 0).also { settle() }

        tap(0)
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share sends the whole body, while copy (index 4) puts only the selected "hello",
        // characters 0 to 5, on the clipboard.
        assertEquals("hello world", share.getStringExtra(Intent.EXTRA_TEXT))
        tap(4)
        val clipboard = a.getSystemService(ClipboardManager::class.java)
        assertEquals("hello", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(1)
        assertTrue(a.supportFragmentManager.fragments.any { it is ThemeTabsFragment })
        tap(3)
        assertEquals(NoteListAlarmActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The first lock tap makes the body ignore the appended "!"; the second unlocks it, so the
        // next append sticks.
        tap(2)
        body.text!!.append("!")
        assertEquals("hello world", body.text.toString())
        tap(2)
        body.text!!.append("!")
        assertEquals("hello world!", body.text.toString())
        tap(5)
        // Delete moves the note to DELETED rather than removing the row, so saved waits for that
        // folder.
        saved("Actions") { it.folder == Folder.DELETED }
        // Seven taps (share, copy, colour, alarm, lock, lock, delete), each ending the mode once.
        assertEquals(7, finished)
    }

    @Test
    fun aThemeTapRecoloursTheEditorAndIsSaved() {
        val a = open()
        a.binding.EnterTitle.setText("Coloured")
        val sheet = ThemeTabsFragment()
        sheet.show(a.supportFragmentManager, null)
        settle()
        // The theme grid lives in the sheet's dialog, not in the activity's view tree.
        val grid = sheet.dialog!!.findViewById<RecyclerView>(R.id.themeRecyclerView)
        // Position 2 is the third theme, hence the theme_3 colours checked below.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(ContextCompat.getColor(a, R.color.theme_3_primary), a.window.statusBarColor)
        a.finish()
        val note = saved("Coloured")
        // The note keeps colour resource ids, secondary as color and primary as barColor, while
        // the status bar holds the resolved primary colour.
        assertEquals(R.color.theme_3_secondary, note.color)
        assertEquals(R.color.theme_3_primary, note.barColor)
    }
}
