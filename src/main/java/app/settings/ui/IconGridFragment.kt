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
            2131492925, container, false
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
            theme.primaryColor = 2131034906
            theme.secondaryColor = 2131034907
            theme7.primaryColor = 2131034908
            theme7.secondaryColor = 2131034909
            theme457.primaryColor = 2131034910
            theme457.secondaryColor = 2131034911
            theme45.primaryColor = 2131034912
            theme45.secondaryColor = 2131034913
            theme6.primaryColor = 2131034914
            theme6.secondaryColor = 2131034915
            theme65.primaryColor = 2131034916
            theme65.secondaryColor = 2131034917
            theme6574.primaryColor = 2131034918
            theme6574.secondaryColor = 2131034919
            theme65746.primaryColor = 2131034920
            theme65746.secondaryColor = 2131034921
            theme6575.primaryColor = 2131034922
            theme6575.secondaryColor = 2131034923
            theme65748.primaryColor = 2131034924
            theme65748.secondaryColor = 2131034925
            theme65756.primaryColor = 2131034926
            theme65756.secondaryColor = 2131034927
            theme65746346.primaryColor = 2131034928
            theme65746346.secondaryColor = 2131034929
            theme657456.primaryColor = 2131034930
            theme657456.secondaryColor = 2131034931
            theme65734.primaryColor = 2131034932
            theme65734.secondaryColor = 2131034933
            theme64571.primaryColor = 2131034934
            theme64571.secondaryColor = 2131034935
            theme647.primaryColor = 2131034936
            theme647.secondaryColor = 2131034937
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
            theme75.primaryColor = 2131034906
            theme75.secondaryColor = 2131034907
            theme386.primaryColor = 2131034908
            theme386.secondaryColor = 2131034909
            theme3856.primaryColor = 2131034910
            theme3856.secondaryColor = 2131034911
            color.primaryColor = 2131034912
            color.secondaryColor = 2131034913
            theme4.primaryColor = 2131034914
            theme4.secondaryColor = 2131034915
            theme6.primaryColor = 2131034916
            theme6.secondaryColor = 2131034917
            themes.add(theme75)
            themes.add(theme386)
            themes.add(theme3856)
            themes.add(color)
            themes.add(theme4)
            themes.add(theme6)
        }
        // recyclerView and adapter are lateinit and set only here. onViewCreated runs after
        // onCreateView, so it can use recyclerView safely.
        recyclerView = view.findViewById(2131296677)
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
