/*
 * Hides both buttons whenever the drawer opens. When it closes, shows them again only while
 * fabsHidden is false. Example: opening and closing the drawer on a non-list page leaves them
 * hidden, because the navigation listener set the flag.
 */
package app.notes.ui

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.brilarix.simplenote.activities.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Hides the main screen's FABs while the drawer is open and shows them again when it closes,
 * unless the current page keeps them hidden (the shared [fabsHidden] flag).
 */
class DrawerStateListener(val activity: MainActivity, val fabsHidden: Ref.BooleanRef) :
    DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        activity.binding.addNoteButton.hide()
        activity.binding.addFolderButton.hide()
    }

    override fun onDrawerClosed(drawerView: View) {
        if (!fabsHidden.element) {
            activity.binding.addNoteButton.show()
            activity.binding.addFolderButton.show()
        }
    }
}
