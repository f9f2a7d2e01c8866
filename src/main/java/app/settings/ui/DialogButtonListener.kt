/*
 * Runs one of three dialog button actions chosen by action, and casts target to the type that
 * branch needs; the pressed button is not read.
 */
package app.settings.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.brilarix.simplenote.fragments.SettingsFragment
import com.brilarix.simplenote.fragments.TrashFragment
import kotlinx.coroutines.launch
import viewmodels.EmptyTrashTask

class DialogButtonListener(val target: Any?, val action: Int): DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (action) {
      0 -> (target as SettingsFragment).startActivityForResult(
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
        22
      )

      1 -> {
        val trashFragment = target as TrashFragment
        val vm = trashFragment.model
        // The task runs in the view model's scope, so emptying the trash is cancelled if that view
        // model is cleared.
        vm.viewModelScope.launch(block = EmptyTrashTask(vm, null))
      }

      else -> (target as (() -> Unit)?)?.invoke()
    }
  }
}
