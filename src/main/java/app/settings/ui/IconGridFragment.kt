/*
 * A fragment that builds a list of Theme objects, each holding a primary and a secondary color
 * resource id. It shows them in a RecyclerView through a ThemeAdapter. The list is filled in
 * onCreateView before the adapter is created, and the adapter receives the hosting activity, the
 * list and a ResourceHelper. onViewCreated runs after onCreateView returns, so recyclerView is
 * already set when its item animator is cleared.
 */
package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.helpers.ResourceHelper
import app.themes.ThemeAdapter
import com.brilarix.simplenote.R
import palette.Theme

class IconGridFragment : Fragment() {
    /**
     * Selects how many themes onCreateView builds; the value 0 yields sixteen.
     */
    val gridType = 0

    /**
     * These are set in onCreateView; reading these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ThemeAdapter
    lateinit var themes: ArrayList<Theme>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(
            R.layout.fragment_icon_grid, container, false
        )
        if (gridType == 0) {
            // A new list is made each time the view is created, so recreating the view never
            // appends duplicates to an earlier list.
            themes = ArrayList()
            val theme1 = Theme()
            val theme2 = Theme()
            val theme3 = Theme()
            val theme4 = Theme()
            val theme5 = Theme()
            val theme6 = Theme()
            val theme7 = Theme()
            val theme8 = Theme()
            val theme9 = Theme()
            val theme10 = Theme()
            val theme11 = Theme()
            val theme12 = Theme()
            val theme13 = Theme()
            val theme14 = Theme()
            val theme15 = Theme()
            val theme16 = Theme()
            // These are R.color resource ids rather than resolved color ints.
            theme1.primaryColor = R.color.theme_1_primary
            theme1.secondaryColor = R.color.theme_1_secondary
            theme2.primaryColor = R.color.theme_2_primary
            theme2.secondaryColor = R.color.theme_2_secondary
            theme3.primaryColor = R.color.theme_3_primary
            theme3.secondaryColor = R.color.theme_3_secondary
            theme4.primaryColor = R.color.theme_4_primary
            theme4.secondaryColor = R.color.theme_4_secondary
            theme5.primaryColor = R.color.theme_5_primary
            theme5.secondaryColor = R.color.theme_5_secondary
            theme6.primaryColor = R.color.theme_6_primary
            theme6.secondaryColor = R.color.theme_6_secondary
            theme7.primaryColor = R.color.theme_7_primary
            theme7.secondaryColor = R.color.theme_7_secondary
            theme8.primaryColor = R.color.theme_8_primary
            theme8.secondaryColor = R.color.theme_8_secondary
            theme9.primaryColor = R.color.theme_9_primary
            theme9.secondaryColor = R.color.theme_9_secondary
            theme10.primaryColor = R.color.theme_10_primary
            theme10.secondaryColor = R.color.theme_10_secondary
            theme11.primaryColor = R.color.theme_11_primary
            theme11.secondaryColor = R.color.theme_11_secondary
            theme12.primaryColor = R.color.theme_12_primary
            theme12.secondaryColor = R.color.theme_12_secondary
            theme13.primaryColor = R.color.theme_13_primary
            theme13.secondaryColor = R.color.theme_13_secondary
            theme14.primaryColor = R.color.theme_14_primary
            theme14.secondaryColor = R.color.theme_14_secondary
            theme15.primaryColor = R.color.theme_15_primary
            theme15.secondaryColor = R.color.theme_15_secondary
            theme16.primaryColor = R.color.theme_16_primary
            theme16.secondaryColor = R.color.theme_16_secondary
            // Insertion order is display order: adapter position 0 is theme1 and position 15 is
            // theme16.
            themes.add(theme1)
            themes.add(theme2)
            themes.add(theme3)
            themes.add(theme4)
            themes.add(theme5)
            themes.add(theme6)
            themes.add(theme7)
            themes.add(theme8)
            themes.add(theme9)
            themes.add(theme10)
            themes.add(theme11)
            themes.add(theme12)
            themes.add(theme13)
            themes.add(theme14)
            themes.add(theme15)
            themes.add(theme16)
        } else {
            themes = ArrayList()
            val theme1 = Theme()
            val theme2 = Theme()
            val theme3 = Theme()
            val theme4 = Theme()
            val theme5 = Theme()
            val theme6 = Theme()
            theme1.primaryColor = R.color.theme_1_primary
            theme1.secondaryColor = R.color.theme_1_secondary
            theme2.primaryColor = R.color.theme_2_primary
            theme2.secondaryColor = R.color.theme_2_secondary
            theme3.primaryColor = R.color.theme_3_primary
            theme3.secondaryColor = R.color.theme_3_secondary
            theme4.primaryColor = R.color.theme_4_primary
            theme4.secondaryColor = R.color.theme_4_secondary
            theme5.primaryColor = R.color.theme_5_primary
            theme5.secondaryColor = R.color.theme_5_secondary
            theme6.primaryColor = R.color.theme_6_primary
            theme6.secondaryColor = R.color.theme_6_secondary
            themes.add(theme1)
            themes.add(theme2)
            themes.add(theme3)
            themes.add(theme4)
            themes.add(theme5)
            themes.add(theme6)
        }
        // Looked up in the freshly inflated view, since the fragment's getView() stays null until
        // onCreateView returns.
        recyclerView = view.findViewById(R.id.themeRecyclerView)
        val activity: FragmentActivity = requireActivity()
        // Created after themes is filled, so the adapter sees every entry from its first bind.
        adapter =
            ThemeAdapter(
                activity,
                themes,
                ResourceHelper(25)
            )
        // Fixed size tells RecyclerView that changes to the adapter's content do not change its
        // own dimensions, so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true)
        // A span count of 1 lays the grid out as a single column, with one theme per row.
        recyclerView.setLayoutManager(GridLayoutManager(activity, 1))
        recyclerView.setAdapter(adapter)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removing the item animator turns off the default add, remove and change animations, so
        // item updates redraw at once.
        recyclerView.setItemAnimator(null)
    }
}
