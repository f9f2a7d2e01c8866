/*
 * Test helpers that act on the main screen as a user would, then run the main looper so each
 * step's UI effects are in place before the next. The dialog helpers always act on the latest
 * dialog Robolectric recorded, so calls must follow the order in which dialogs open. waitFor pairs
 * idling with real sleeps for work done off the main thread.
 */
package com.brilarix.simplenote.fragments

import android.content.DialogInterface
import android.os.Looper
import android.view.Menu
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen as the user drives it: drawer pages, toolbar menu items and the dialogs they open. */
object Pages {

    /** Starts the app's main screen. */
    fun launch(): MainActivity {
        // Cleared before the activity is built, since its view models are created during setup.
        forgetCachedFactory()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** lifecycle's view-model factory keeps the first test's application; each test's view models get their own. */
    fun forgetCachedFactory() =
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /** Opens a drawer entry and returns the page it shows. */
    fun open(activity: MainActivity, item: Int): Fragment {
        activity.binding.navigationView.menu.performIdentifierAction(item, 0)
        idle()
        // Pages sit in the navigationPager fragment's child manager; index 0 is taken to be the
        // page just shown.
        return activity.supportFragmentManager.findFragmentById(R.id.navigationPager)!!.childFragmentManager.fragments[0]
    }

    fun clickMenu(menu: Menu, title: String) {
        (menu as MenuBuilder).performItemAction((0 until menu.size()).map(menu::getItem).first { it.title == title }, 0)
        idle()
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps a row of the latest list dialog. */
    fun choose(position: Int) {
        dialog().listView.performItemClick(null, position, 0)
        idle()
    }

    /**
     * Sets the text without idling; confirm, called next, does the idling.
     */
    fun type(text: String) = dialog().findViewById<EditText>(R.id.editText)!!.setText(text)

    fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the database threads run until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // 300 rounds of idle plus a 10 ms sleep, about 3 s of wall time, before the test fails.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
