/*
 * Updates the activity's action bar on each destination change and skips the update when there is
 * no support action bar.
 */
package navui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.R

/**
 * Keeps the action bar in step with the page (what navigation-ui's internal
 * ActionBarOnDestinationChangedListener does): the title is the destination's label, and the
 * Up button shows the drawer icon on top-level pages and the back arrow elsewhere.
 */
class DestinationListenerHolder(val activity: AppCompatActivity, val configuration: AppBarConfiguration) :
    NavController.OnDestinationChangedListener {

    /**
     * One drawable is reused for every page, with only its progress switched; it takes the action
     * bar's themed context when available and otherwise the activity.
     */
    private val arrow = DrawerArrowDrawable(activity.drawerToggleDelegate?.actionBarThemedContext ?: activity)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val actionBar = activity.supportActionBar ?: return
        destination.label?.let { actionBar.title = it }
        var topLevel = false
        var node: NavDestination? = destination
        // A page is top-level when it, or any graph that contains it, is in the configuration; for
        // example, listing a nested graph makes all of its pages top-level.
        while (node != null && !topLevel) {
            topLevel = node.id in configuration.topLevelDestinations
            node = node.parent
        }
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Progress 0 draws the drawer icon and 1 draws the arrow, while the Up button stays shown
        // on every page.
        arrow.progress = if (topLevel) 0f else 1f
        activity.drawerToggleDelegate?.setActionBarUpIndicator(arrow, if (topLevel)
            R.string.nav_app_bar_open_drawer_description else R.string.nav_app_bar_navigate_up_description)
    }
}
