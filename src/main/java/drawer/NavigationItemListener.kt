/*
 * Sends a drawer tap to its page or to a share chooser, then closes the drawer.
 */
package drawer

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.navigation.ui.NavigationUI
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.MainActivity
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.internal.Ref

/**
 * Kind 2: the drawer's entries. A page entry opens its destination (the entry id is the
 * destination id), the share entry shares the app's store link; the drawer then closes. The
 * FABs come back on close only when the chosen page is a note list ([fabsHidden]).
 */
class NavigationItemListener(val fabsHidden: Ref.BooleanRef, val activity: MainActivity, val kind: Int) :
    NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val handled = if (item.itemId == R.id.shareAppItem) {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.packageName)
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.shareapp)))
            // Returning false leaves the share entry unselected in the drawer.
            false
        } else {
            // This returns false when the entry matches no destination in the navigation graph.
            NavigationUI.onNavDestinationSelected(item, activity.navController)
        }
        // The drawer closes for every entry, whether or not navigation happened.
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
        return handled
    }
}
