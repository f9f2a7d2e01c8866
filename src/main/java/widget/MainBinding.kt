/*
 * Holds typed references to the main screen's views. getRoot returns the rootView argument, which
 * is kept apart from the drawerLayout field even though both are DrawerLayouts.
 */
package widget

import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

/** View binding of the main screen (layout activity_main), built by MainActivity.onCreate. */
class MainBinding(
    private val rootView: DrawerLayout,
    val drawerLayout: DrawerLayout,
    val EnterSearchKeyword: EditText,
    val addFolderButton: FloatingActionButton,
    val navigationView: NavigationView,
    val addNoteButton: FloatingActionButton,
    val toolbar: MaterialToolbar,
    val adView: AdView
) : ViewBinding {

    /**
     * ViewBinding needs the top view of the layout; this returns the private rootView, not
     * drawerLayout.
     */
    override fun getRoot(): DrawerLayout = rootView
}
