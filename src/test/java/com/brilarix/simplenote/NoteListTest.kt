/*
 * Checks MainActivity's note-list pages against notes written straight into the Room database.
 * launch resets the cached factory in Pages, starts the activity, stores one text note and one
 * checklist, and waits for both rows. The list is reached through the navigation host fragment's
 * primary child. Room queries run off the main thread, so every check polls with waitFor instead
 * of asserting after a single idle.
 */
package com.brilarix.simplenote

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brilarix.simplenote.fragments.Pages
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.ui.NoteListFragment
import com.brilarix.simplenote.activities.MainActivity
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.activities.TakeNoteActivity
import kotlinx.coroutines.runBlocking
import model.BaseNote
import model.ChecklistItem
import model.NoteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.NoteViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NoteListTest {

    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The getter reads the controller each time, so after recreate it returns the new activity.
     */
    private val activity get() = controller.get()

    /**
     * The provider is scoped to the activity, so this is the same view model instance the pages
     * use.
     */
    private val viewModel get() = ViewModelProvider(activity)[NoteViewModel::class.java]

    /**
     * Looks up the fragment again on each call, so it follows page changes and recreation.
     */
    private fun list(): RecyclerView = (activity.supportFragmentManager.findFragmentById(R.id.navigationPager)!!
        .childFragmentManager.primaryNavigationFragment as NoteListFragment).binding!!.recyclerView

    /** Lets Room's background query and the main looper run until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 100 rounds of 100 simulated ms plus 20 ms of real sleep, then fails with
        // the titles currently on screen.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached: " + titles())
    }

    /**
     * Reads only attached child views, so it lists the rows that are laid out, not every adapter
     * item.
     */
    private fun titles(): List<String> = (0 until list().childCount).map {
        list().getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString()
    }

    private fun store(vararg notes: BaseNote) = runBlocking { notes.forEach { viewModel.database.noteDao().insert(it) } }

    private fun launch() {
        Pages.forgetCachedFactory()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Timestamps 2 and 1 make Groceries the first row, the order the tests below expect.
        store(BaseNote(title = "Groceries", body = "milk and bread", timestamp = 2),
            BaseNote(type = NoteType.LIST, title = "Todo", items = listOf(ChecklistItem("call", false)), timestamp = 1))
        waitFor { list().childCount == 2 }
    }

    @Test
    fun pagesShowStoredNotesAndTapOpensTheirEditor() {
        launch()
        assertEquals(listOf("Groceries", "Todo"), titles())
        list().getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TakeNoteActivity::class.java.name, intent.component!!.className)
        assertEquals("Groceries", (intent.getSerializableExtra("SelectedBaseNote") as BaseNote).title)

        activity.binding.navigationView.menu.performIdentifierAction(R.id.checklistsPage, 0)
        waitFor { list().childCount == 1 }
        assertEquals(listOf("Todo"), titles())
        list().getChildAt(0).performClick()
        assertEquals(MakeListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchNarrowsTheListAndKeepsItsKeyword() {
        launch()
        // The upper-case "MILK" matches the body "milk and bread", so the search ignores case and
        // looks inside note bodies.
        activity.binding.EnterSearchKeyword.setText("MILK")
        waitFor { list().childCount == 1 }
        assertEquals(listOf("Groceries"), titles())
        // Recreating the activity checks that the keyword survives and that the filter is applied
        // again.
        controller.recreate()
        assertEquals("MILK", activity.binding.EnterSearchKeyword.text.toString())
        waitFor { list().childCount == 1 }
        activity.binding.EnterSearchKeyword.setText("")
        waitFor { list().childCount == 2 }
    }

    @Test
    fun newNoteIsScrolledIntoView() {
        launch()
        // Fifteen notes with timestamp 0 bring the total to 17, enough that the list has to
        // scroll.
        store(*Array(15) { BaseNote(title = "Old $it", timestamp = 0) })
        waitFor { list().adapter!!.itemCount == 17 }
        list().scrollToPosition(16)
        waitFor { (list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0 }
        // Stored while the list is scrolled away, the new note must bring the first visible
        // position back to 0.
        store(BaseNote(title = "Newest"))
        waitFor { (list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        assertTrue("Newest" in titles())
    }
}
