/*
 * On each navigation, shows the new-note and new-list buttons on the three list pages only and
 * hides them everywhere else. The flag is written before the buttons change, so the drawer
 * listener, given the same Ref, reads the current page's state.
 */
package app.notes.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.MainActivity
import kotlin.jvm.internal.Ref

/**
 * The FABs (new note, new list) belong to the note list pages: on any other page they hide, and
 * the shared [fabsHidden] flag tells the drawer listener to keep them hidden.
 */
class DestinationChangedListener(val activity: MainActivity, val fabsHidden: Ref.BooleanRef) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        fabsHidden.element = destination.id !in LIST_PAGES
        if (fabsHidden.element) {
            activity.binding.addNoteButton.hide()
            activity.binding.addFolderButton.hide()
        } else {
            activity.binding.addNoteButton.show()
            activity.binding.addFolderButton.show()
        }
    }

    companion object {
        /**
         * Destination ids that count as list pages; any id outside this set hides the buttons.
         */
        val LIST_PAGES = setOf(R.id.allNotesPage, R.id.favouritesItem, R.id.checklistsPage)
    }
}
