/*
 * Drives MainActivity through Robolectric, covering its startup side effects, drawer navigation,
 * floating buttons, the two-press exit and the rating prompt. Each test builds a fresh activity
 * with launch. Drawer steps must be followed by settle, because the drawer's slide only advances
 * when the window draws. Results are read from the activity's binding, its NavController, the
 * shadow's queue of started activities, and Robolectric's latest dialog and toast.
 */
package com.brilarix.simplenote

import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkManager
import com.brilarix.simplenote.activities.MainActivity
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.activities.TakeNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the queued work and lets the drawer's slide finish (it advances when the window draws). */
    private fun settle(activity: MainActivity) = repeat(2) {
        // Each of the two rounds idles the main looper for one simulated second and then draws the
        // decor view into a throwaway 480x800 bitmap, and that draw is what moves the drawer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun startOpensMainScreenAndEnqueuesAutoBackupOnce() {
        val activity = launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertNotNull(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("sync"))
        assertEquals(7, activity.binding.navigationView.menu.size())
        assertEquals("V.1.1.9", activity.binding.navigationView.getHeaderView(0)
            .findViewById<TextView>(R.id.appVersionText).text.toString())
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        // A second start of the application keeps the one scheduled work.
        (RuntimeEnvironment.getApplication() as MyApplication).onCreate()
        val works = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("Auto Backup").get()
        assertEquals(1, works.size)
    }

    @Test
    fun drawerEntriesOpenTheirPagesAndFabsFollow() {
        val activity = launch()
        // Each drawer entry is paired with the title the action bar must show. The all-notes page
        // comes last, so the loop ends on a top-level page for the Up check below.
        val pages = listOf(R.id.favouritesItem to R.string.favourites, R.id.checklistsPage to R.string.checklists,
            R.id.folderPage to R.string.folders, R.id.settingsPage to R.string.settings,
            R.id.trashPage to R.string.trash, R.id.allNotesPage to R.string.app_name)
        for ((id, title) in pages) {
            activity.binding.drawerLayout.openDrawer(GravityCompat.START)
            settle(activity)
            activity.binding.navigationView.menu.performIdentifierAction(id, 0)
            settle(activity)
            assertEquals(id, activity.navController.currentDestination!!.id)
            assertEquals(activity.getString(title), activity.supportActionBar!!.title)
            assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            // Only the three note-list pages show the add-note button; folders, settings and trash
            // hide it.
            val listPage = id in setOf(R.id.favouritesItem, R.id.checklistsPage, R.id.allNotesPage)
            assertEquals(listPage, activity.binding.addNoteButton.visibility == View.VISIBLE)
        }
        // Up on a top-level page opens the drawer.
        assertTrue(activity.onSupportNavigateUp())
        settle(activity)
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        activity.binding.navigationView.menu.performIdentifierAction(R.id.shareAppItem, 0)
        // The share entry starts a chooser instead of moving to a page.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun fabsStartTheEditors() {
        val activity = launch()
        activity.binding.addNoteButton.performClick()
        // nextStartedActivity removes the intent from the queue, so each assertion sees only the
        // intent from its own click.
        assertEquals(TakeNoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.addFolderButton.performClick()
        assertEquals(MakeListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnceAsksThenBackAgainExits() {
        val activity = launch()
        // While the app is not rated, the first press opens a dialog instead of finishing, and the
        // second press finishes.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // Once rated, the first press shows the toast; after 2 s the press starts over.
        val rated = launch()
        // commit writes synchronously, so the flag is already set when the next press reads it.
        rated.sharedPreferences.edit().putBoolean("RATED_IN_STORE", true).commit()
        rated.onBackPressed()
        assertEquals(rated.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast())
        // Two simulated seconds let the delayed reset of exitPending run, so the next press counts
        // as a first press again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(rated.exitPending)
        rated.onBackPressed()
        assertFalse(rated.isFinishing)
    }

    @Test
    fun rateDialogShowsFromTheThirdLaunchUntilRated() {
        // The launch count lives in preferences that persist for the whole test, so it grows
        // across these launches, and only the third one shows the dialog.
        launch()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        launch()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        (dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the positive button's handler write RATED_IN_STORE into the NOTE_FILE
        // preferences before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val file = RuntimeEnvironment.getApplication().getSharedPreferences("NOTE_FILE", 0)
        assertTrue(file.getBoolean("RATED_IN_STORE", false))
        // Clearing the recorded dialogs makes the final null check depend only on the fourth
        // launch.
        ShadowDialog.reset()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
