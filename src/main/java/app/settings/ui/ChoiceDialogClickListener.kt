package app.settings.ui

import android.view.View
import com.brilarix.simplenote.fragments.SettingsFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import preferences.ListInfo

class ChoiceDialogClickListener(val fragment: SettingsFragment,
                                val info: ListInfo,
                                val entries: Array<String>,
                                val checkedIndex: Int,
                                val entryValues: Array<String>): View.OnClickListener {
  override fun onClick(v: View?) {
    MaterialAlertDialogBuilder(fragment.requireContext()).apply {
      setTitle(info.title)
      // Single-choice list. Array<String> is passed as Array<CharSequence> by an unchecked cast.
      // JVM arrays are covariant, so this does not throw.
      // checkedIndex marks the preselected entry in the single-choice list.
      setSingleChoiceItems(entries as Array<CharSequence>, checkedIndex,
        DialogClickListener(entryValues, fragment, info, 1))
      setNegativeButton(android.R.string.cancel, null)
    }.show()
  }
}
