/*
 * Gives the pager one tab per entry in titles, each a new IconGridFragment with no arguments, so
 * tabs differ only by their title. Only the visible page is resumed; the others stay started.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.settings.ui.IconGridFragment

/** The theme sheet's pages (ThemeTabsFragment): one IconGridFragment a tab, titled by [titles]. */
class TabsPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var titles = ArrayList<String>()

    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment = IconGridFragment()

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
