package app.settings.ui

import android.view.View
import com.brilarix.simplenote.fragments.SettingsFragment
import preferences.ListInfo

class ChoiceDialogClickListener(val fragment: SettingsFragment,
                                val info: ListInfo,
                                val entries: Array<String>,
                                val checkedIndex: Int,
                                val entryValues: Array<String>): View.OnClickListener {
  override fun onClick(v: View?) {
    n2.b_2(fragment.requireContext()).apply {
      i(info.title)
      // Single-choice list, set directly on the dialog parameters
      val params = p as h.d_2
      // Array<String> is passed as Array<CharSequence> by an unchecked cast. JVM arrays are
      // covariant, so this does not throw.
      params.n = entries as Array<CharSequence>
      params.p = DialogClickListener(entryValues, fragment, info, 1)
      // checkedIndex marks the preselected entry in the single-choice list.
      params.u = checkedIndex
      params.t = true
      g(null)
    }.d()
  }
}
