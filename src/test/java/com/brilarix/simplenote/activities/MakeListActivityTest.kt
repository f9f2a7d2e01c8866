/*
 * Exercises the MakeListActivity checklist editor. It covers loading a stored list, rows created
 * and focused by Enter and the add button, checked rows being locked and skipped, drag reordering
 * by the handle, sharing as text, and saving on back. Rows are reached through their view holders,
 * so every change to the adapter must be followed by settle before row is called again. The save
 * test finishes by starting MainActivity through Pages and polling its database and checklists
 * page for the new list.
 */
package com.brilarix.simplenote.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.settings.ui.NoteListFragment
import app.ui.checklist.ChecklistItemHolder
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.Pages
import kotlinx.coroutines.runBlocking
import model.BaseNote
import model.ChecklistItem
import model.NoteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.NoteViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MakeListActivityTest {

    private lateinit var activity: MakeListActivity

    /**
     * Fifty simulated ms is enough to run posted focus changes and relayouts.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Works only for rows that are laid out; for any other row the holder is null and the cast
     * throws.
     */
    private fun row(i: Int) = activity.binding.ListItems.findViewHolderForAdapterPosition(i) as ChecklistItemHolder

    private fun enter(i: Int) {
        // Only the key-down event is sent, and the tests expect the editor to act on it alone.
        row(i).binding.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        settle()
    }

    /** Drags row [i] by its handle to the top: the rows swap as it passes them, and it is released just above. */
    private fun dragToTop(i: Int) {
        val list = activity.binding.ListItems
        val item = row(i).itemView
        val handle = row(i).binding.dragHandle
        val x = handle.width / 2f
        // The y value is the handle's centre in list coordinates: the row's top, plus the handle's
        // offset, plus half its height.
        val y = item.top + handle.top + handle.height / 2f
        val t = SystemClock.uptimeMillis()
        // All events share one time, and dy is measured upward from the start point, so growing
        // values move the row toward the top.
        fun touch(action: Int, dy: Float) = list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y - dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Each step moves a quarter of a row, so dragging row 2 takes eight steps, which is two
        // rows.
        for (step in 1..4 * i) {
            touch(MotionEvent.ACTION_MOVE, step * item.height / 4f)
            settle()
        }
        // Past the list's top edge the helper would keep trying to scroll, so release at once.
        touch(MotionEvent.ACTION_MOVE, i * item.height + item.height / 4f)
        touch(MotionEvent.ACTION_UP, i * item.height + item.height / 4f)
        settle()
    }

    @Test
    fun storedListOpensWithItsRowsAndCheckedRowsLocked() {
        val note = BaseNote(type = NoteType.LIST, title = "Todo",
            items = listOf(ChecklistItem("call", true), ChecklistItem("write", false)))
        val intent = Intent(ApplicationProvider.getApplicationContext(), MakeListActivity::class.java)
            .putExtra("SelectedBaseNote", note)
        activity = Robolectric.buildActivity(MakeListActivity::class.java, intent).setup().get()
        settle()
        assertEquals(2, activity.adapter.itemCount)
        assertEquals("call", row(0).binding.editText.text.toString())
        assertTrue(row(0).binding.checkBox.isChecked)
        // The checked "call" row cannot be edited.
        assertFalse(row(0).binding.editText.isEnabled)
        assertTrue(row(1).binding.editText.isEnabled)
        // Enter before the list has laid out the row just added moves to that row and adds none.
        activity.binding.AddItem.performClick()
        enter(1)
        assertEquals(3, activity.adapter.itemCount)
        assertTrue(row(2).binding.editText.hasFocus())
    }

    @Test
    fun listIsEditedReorderedAndSaved() {
        activity = Robolectric.buildActivity(MakeListActivity::class.java).setup().get()
        settle()
        // A new list starts with one empty row.
        assertEquals(1, activity.adapter.itemCount)
        activity.binding.EnterTitle.setText("Shopping")
        // Enter on the last row appends a row and focuses it; the add button appends another.
        enter(0)
        assertTrue(row(1).binding.editText.hasFocus())
        activity.binding.AddItem.performClick()
        settle()
        // Enter and the add button have made three rows by this point.
        listOf("Milk", "Eggs", "Bread").forEachIndexed { i, text -> row(i).binding.editText.setText(text) }
        // A checked row is locked, and Enter skips it.
        row(1).binding.checkBox.performClick()
        assertFalse(row(1).binding.editText.isEnabled)
        enter(0)
        assertTrue(row(2).binding.editText.hasFocus())

        dragToTop(2)
        // Row 2, "Bread", is now on top, and the other rows have shifted down.
        assertEquals(listOf("Bread", "Milk", "Eggs"), activity.viewModel.items.map { it.body })
        // Row 1's action button removes "Milk", leaving "Bread" and the checked "Eggs".
        row(1).binding.actionButton.performClick()
        settle()
        val menu = activity.binding.Toolbar.menu as MenuBuilder
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Share" }, 0)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Each row is shared on its own line, "[ ] " for unchecked and "[✓] " for checked.
        assertEquals("[ ] Bread\n[✓] Eggs\n", shared.getStringExtra(Intent.EXTRA_TEXT))

        // Leaving the editor saves the list.
        activity.onBackPressed()
        val main = Pages.launch()
        val dao = ViewModelProvider(main)[NoteViewModel::class.java].database.noteDao()
        Pages.waitFor { runBlocking { dao.getAll() }.any { it.title == "Shopping" } }
        val saved = runBlocking { dao.getAll() }.single { it.title == "Shopping" }
        assertEquals(NoteType.LIST, saved.type)
        // The saved items keep the order and checked state that were on screen.
        assertEquals(listOf(ChecklistItem("Bread", false), ChecklistItem("Eggs", true)), saved.items)

        val page = Pages.open(main, R.id.checklistsPage) as NoteListFragment
        Pages.waitFor {
            val list = page.binding!!.recyclerView
            (0 until list.childCount).any {
                list.getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString() == "Shopping"
            }
        }
    }
}
