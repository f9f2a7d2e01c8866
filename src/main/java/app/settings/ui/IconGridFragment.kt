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

/**
 * Shows color themes through ThemeAdapter. Each theme is built from a primary and a secondary
 * color resource.
 */
class IconGridFragment : Fragment() {
    /**
     * Selects which theme list onCreateView builds: 0 gives 16 themes, and any other value gives
     * 6.
     */
    val gridType = 0

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ThemeAdapter
    lateinit var themes: ArrayList<Theme>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        val view: View = inflater.inflate(
            R.layout.fragment_icon_grid, container, false
        )
        if (gridType == 0) {
            themes = ArrayList()
            val theme = Theme()
            val theme7 = Theme()
            val theme457 = Theme()
            val theme45 = Theme()
            val theme6 = Theme()
            val theme65 = Theme()
            val theme6574 = Theme()
            val theme65746 = Theme()
            val theme6575 = Theme()
            val theme65748 = Theme()
            val theme65756 = Theme()
            val theme65746346 = Theme()
            val theme657456 = Theme()
            val theme65734 = Theme()
            val theme64571 = Theme()
            val theme647 = Theme()
            // Colors are resource ids assigned in consecutive pairs, primary then secondary, for
            // each theme in turn.
            theme.primaryColor = R.color.theme_1_primary
            theme.secondaryColor = R.color.theme_1_secondary
            theme7.primaryColor = R.color.theme_2_primary
            theme7.secondaryColor = R.color.theme_2_secondary
            theme457.primaryColor = R.color.theme_3_primary
            theme457.secondaryColor = R.color.theme_3_secondary
            theme45.primaryColor = R.color.theme_4_primary
            theme45.secondaryColor = R.color.theme_4_secondary
            theme6.primaryColor = R.color.theme_5_primary
            theme6.secondaryColor = R.color.theme_5_secondary
            theme65.primaryColor = R.color.theme_6_primary
            theme65.secondaryColor = R.color.theme_6_secondary
            theme6574.primaryColor = R.color.theme_7_primary
            theme6574.secondaryColor = R.color.theme_7_secondary
            theme65746.primaryColor = R.color.theme_8_primary
            theme65746.secondaryColor = R.color.theme_8_secondary
            theme6575.primaryColor = R.color.theme_9_primary
            theme6575.secondaryColor = R.color.theme_9_secondary
            theme65748.primaryColor = R.color.theme_10_primary
            theme65748.secondaryColor = R.color.theme_10_secondary
            theme65756.primaryColor = R.color.theme_11_primary
            theme65756.secondaryColor = R.color.theme_11_secondary
            theme65746346.primaryColor = R.color.theme_12_primary
            theme65746346.secondaryColor = R.color.theme_12_secondary
            theme657456.primaryColor = R.color.theme_13_primary
            theme657456.secondaryColor = R.color.theme_13_secondary
            theme65734.primaryColor = R.color.theme_14_primary
            theme65734.secondaryColor = R.color.theme_14_secondary
            theme64571.primaryColor = R.color.theme_15_primary
            theme64571.secondaryColor = R.color.theme_15_secondary
            theme647.primaryColor = R.color.theme_16_primary
            theme647.secondaryColor = R.color.theme_16_secondary
            // Themes are added in the order their pairs were assigned, so position n in themes
            // holds the nth pair.
            themes.add(theme)
            themes.add(theme7)
            themes.add(theme457)
            themes.add(theme45)
            themes.add(theme6)
            themes.add(theme65)
            themes.add(theme6574)
            themes.add(theme65746)
            themes.add(theme6575)
            themes.add(theme65748)
            themes.add(theme65756)
            themes.add(theme65746346)
            themes.add(theme657456)
            themes.add(theme65734)
            themes.add(theme64571)
            themes.add(theme647)
        } else {
            // These six themes reuse the first six color pairs of the 16-theme list, in the same
            // order.
            themes = ArrayList()
            val theme75 = Theme()
            val theme386 = Theme()
            val theme3856 = Theme()
            val color = Theme()
            val theme4 = Theme()
            val theme6 = Theme()
            theme75.primaryColor = R.color.theme_1_primary
            theme75.secondaryColor = R.color.theme_1_secondary
            theme386.primaryColor = R.color.theme_2_primary
            theme386.secondaryColor = R.color.theme_2_secondary
            theme3856.primaryColor = R.color.theme_3_primary
            theme3856.secondaryColor = R.color.theme_3_secondary
            color.primaryColor = R.color.theme_4_primary
            color.secondaryColor = R.color.theme_4_secondary
            theme4.primaryColor = R.color.theme_5_primary
            theme4.secondaryColor = R.color.theme_5_secondary
            theme6.primaryColor = R.color.theme_6_primary
            theme6.secondaryColor = R.color.theme_6_secondary
            themes.add(theme75)
            themes.add(theme386)
            themes.add(theme3856)
            themes.add(color)
            themes.add(theme4)
            themes.add(theme6)
        }
        // recyclerView and adapter are lateinit and set only here. onViewCreated runs after
        // onCreateView, so it can use recyclerView safely.
        recyclerView = view.findViewById(R.id.themeRecyclerView)
        val activity: FragmentActivity = requireActivity()
        adapter =
            ThemeAdapter(
                activity,
                themes,
                ResourceHelper(25)
            )
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true)
        getActivity()
        // With one column, the grid lays the themes out as a single vertical list.
        recyclerView.setLayoutManager(GridLayoutManager(activity, 1))
        recyclerView.setAdapter(adapter)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no item animator, item changes are applied without animation.
        recyclerView.setItemAnimator(null)
    }
}
