/*
 * Runs the auto-backup folder actions: action 0 drops the folder, and any other value asks the
 * user to pick a new one.
 */
package app.settings.ui

import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.SettingsFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewmodels.ClearAutoBackupPathTask

class SettingsAction(val fragment: SettingsFragment, val action: Int): () -> Unit {
  override fun invoke() {
    when (action) {
      0 -> {
        val vm = fragment.model
        // The folder is released first, then the stored path is cleared asynchronously.
        vm.releaseAutoBackupFolder()
        vm.executeAsync(ClearAutoBackupPathTask(vm, null))
      }

      else -> MaterialAlertDialogBuilder(fragment.requireContext()).apply {
        setMessage(R.string.choose_auto_backup_folder)
        setPositiveButton(R.string.ok, DialogButtonListener(fragment, 0))
      }.show()
    }
  }
}
