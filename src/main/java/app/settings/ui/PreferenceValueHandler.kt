/*
 * Shows a stored preference value, passed as a string, in its settings row. Actions 0 to 3 each
 * pass it to setupListPreference with their own binding and list type. Any other action fills the
 * auto-backup row. A param that is not a string throws ClassCastException.
 */
package app.settings.ui

import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import binding.SettingsBinding
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.SettingsFragment
import databinding.PreferenceBinding
import preferences.ListPreference

class PreferenceValueHandler(val fragment: SettingsFragment,
                             val binding: SettingsBinding,
                             val action: Int): (Any?) -> Unit {

  override fun invoke(param: Any?) {
    when (action) {
      0 -> SettingsFragment.setupListPreference(fragment,
        binding.View as PreferenceBinding,
        ListPreference.VIEW,
        param as String)

      1 -> SettingsFragment.setupListPreference(fragment,
        binding.Theme as PreferenceBinding,
        ListPreference.THEME,
        param as String)

      2 -> SettingsFragment.setupListPreference(fragment,
        binding.DateFormat as PreferenceBinding,
        ListPreference.DATE_FORMAT,
        param as String)

      3 -> SettingsFragment.setupListPreference(fragment,
        binding.TextSize as PreferenceBinding,
        ListPreference.TEXT_SIZE,
        param as String)

      else -> {
        (binding.AutoBackup as PreferenceBinding).apply {
          title.setText(R.string.auto_backup_settings)
          // This cast smart-casts param to String for the checks and parsing below.
          param as String
          // The literal emptyPath marks an unset folder, and tapping the row then offers to pick
          // one through action 4.
          if (param == "emptyPath") {
            value.setText(R.string.empty_auto_backup_path)
            layout.setOnClickListener(SettingsClickListener(fragment, 4))
          } else {
            val uri = Uri.parse(param)
            val context = fragment.requireContext()
            // Builds the document URI of the tree root so the folder itself can be checked; the
            // stored string must be a tree URI.
            val checkUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
            val folder = DocumentFile.fromSingleUri(context, checkUri)
            if (folder != null && folder.exists()) value.text = folder.name
            else value.setText(R.string.not_exist_auto_backup_path)
            // Action 5 opens a menu to change or remove the folder, whether or not the folder
            // still exists.
            layout.setOnClickListener(SettingsClickListener(fragment, 5))
          }
        }
      }
    }
  }
}
