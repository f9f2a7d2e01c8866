/*
 * Shows theme choices as a tabbed pager inside a bottom sheet. onCreate records the instance in
 * the companion and builds the tab titles. onCreateDialog makes the sheet open half expanded and
 * undraggable. onCreateView links the tabs to a pager whose adapter takes those titles.
 */
package app.settings.ui

import adapters.TabsPagerAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.brilarix.simplenote.R
import listeners.AddItemClickListener

class ThemeTabsFragment : BottomSheetDialogFragment() {

  lateinit var viewPager: ViewPager
  lateinit var adapter: TabsPagerAdapter
  lateinit var tabTitles: ArrayList<String>

  companion object {
    // Held in the companion object, so it outlives any single instance of this fragment.
    // The sheet last created; ResourceHelper.applyColors recolours its activity.
    lateinit var listener: ThemeTabsFragment
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Each new instance replaces the previous one here.
    listener = this
    tabTitles = ArrayList<String>().apply {
      add("Color")
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      (this as BottomSheetDialog).setOnShowListener(BottomSheetShowListener())
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_theme_tabs, container, false)
    view.findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener(AddItemClickListener(this, 6))

    viewPager = view.findViewById(R.id.viewPager)

    val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
    // The tabs are linked before the adapter is set, and the TabLayout picks up the adapter when
    // it is assigned below.
    tabLayout.setupWithViewPager(viewPager)

    adapter = activity.let {
      TabsPagerAdapter(childFragmentManager).apply {
        // tabTitles is set in onCreate, which runs before onCreateView.
        titles = tabTitles
      }
    }

    viewPager.adapter = adapter

    return view
  }

}
