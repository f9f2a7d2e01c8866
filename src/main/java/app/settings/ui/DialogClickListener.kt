/*
 * Dispatches clicks for three dialogs, using kind to decide how to cast the untyped first, second
 * and third values given at construction. Kind 0 reads the edited label from a LabelDialogBinding
 * and runs a RenameLabelTask through TaskRunner, with a SwitchLambda as its callback. Kind 1 maps
 * the clicked item index to an entry string and executes a SetPreferenceTask. Any other kind
 * collects the checked labels and hands them to a callback.
 */
package app.settings.ui

import android.content.DialogInterface
import binding.LabelDialogBinding
import app.notepad.async.SwitchLambda
import com.google.android.material.textfield.TextInputEditText
import com.brilarix.simplenote.fragments.CatelogryFragment
import com.brilarix.simplenote.fragments.SettingsFragment
import preferences.PreferenceInfo
import tasks.TaskRunner
import viewmodel.NoteViewModel
import viewmodel.RenameLabelTask
import viewmodel.SetPreferenceTask

/**
 * Handles 3 dialogs:
 * 0) CatelogryFragment: Dialog to rename a label
 * 1) SettingsFragment: Entry select dialog
 * 2) Label select dialog: hands the checked labels to a callback
 */
class DialogClickListener(first: Any, second: Any?, third: Any, i: Int) :
    DialogInterface.OnClickListener {
    val first: Any
    val second: Any?
    val third: Any
    val kind: Int

    /**
     * i is the clicked button or item index; only kind 1 reads it, as an index into entries.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val binding = first as LabelDialogBinding
                val fragment: CatelogryFragment = second as CatelogryFragment
                val oldLabel = third as String
                val newLabel = (binding.editText as TextInputEditText).text
                    .toString().trim()
                // Input such as "   " trims to an empty string, so no rename task is started.
                if (newLabel.length > 0) {

                    val callback = SwitchLambda(dialogInterface, 4, fragment)
                    val vm = fragment.viewModel.value as NoteViewModel
                    TaskRunner.launchWithCallback(
                        vm,
                        RenameLabelTask(vm, oldLabel, newLabel, null), callback
                    )
                }
            }

            1 -> {
                val entries = first as Array<String>
                val fragment: SettingsFragment = second as SettingsFragment
                val item = third as PreferenceInfo
                // The dialog is cancelled before the preference task is executed.
                dialogInterface.cancel()
                val selected = entries[i]
                val vm = fragment.viewModel()
                vm.execute(SetPreferenceTask(vm, item, selected, null))
            }

            else -> {
                val checkedItems = first as BooleanArray
                val callback: (List<String>) -> Unit
                val labels: Array<String>

                // A null callback makes onClick return before any label is collected.
                callback = (second ?: return) as (List<String>) -> Unit
                labels = third as Array<String>
                val selectedLabels: MutableList<String> = ArrayList()
                var index = 0
                // Prepare a list of selected labels
                for (isChecked in checkedItems) {
                    if (isChecked) {
                        selectedLabels.add(labels[index])
                    }
                    index++
                }
                // Hand the selected labels to the callback.
                callback.invoke(selectedLabels)
            }
        }
    }

    init {
        this.first = first
        this.second = second
        this.third = third
        kind = i
    }


}
