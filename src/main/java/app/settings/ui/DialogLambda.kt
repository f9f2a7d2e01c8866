/*
 * A zero-argument callback whose kind selects one of three actions on the untyped first and second
 * values. Kind 0 opens a rename dialog prefilled with the old label, and its Save button gets a
 * kind-0 DialogClickListener that reads the binding, fragment and old label back out. Kind 1 opens
 * a delete confirmation whose positive button gets a LabelConfirmListener for the label. Any other
 * kind reads the holder's current position and asks MakeListActivity to focus the next unchecked
 * item from there.
 */
package app.settings.ui

import adapters.ItemChangeListener
import app.ui.checklist.ChecklistItemHolder
import binding.LabelDialogBinding
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.fragments.CatelogryFragment
import listeners.LabelConfirmListener

/**
 * This class has 3 Callbacks:
 *
 * 0. Shows a dialog in [CatelogryFragment] to rename the label given as [second].
 *
 * 1. Shows a confirmation dialog in [CatelogryFragment] for the label given as [second].
 *
 * 2. Passes the position of the [ChecklistItemHolder] to
 * [MakeListActivity.focusNextUnchecked].
 */
class DialogLambda(first: Any, kind: Int, second: Any) :
    () -> Unit {
    val first: Any
    val kind: Int
    val second: Any
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val fragment = first as CatelogryFragment
                val view = LabelDialogBinding.inflate(
                    fragment.layoutInflater
                )
                val editText: TextInputEditText = view.editText as TextInputEditText
                val oldLabel = second as String
                // The prefill lets the user edit the existing name; DialogClickListener later
                // trims this text and does nothing if the result is empty.
                editText.setText(oldLabel)
                val dialog =
                    MaterialAlertDialogBuilder(fragment.requireContext())
                dialog.setView(view.layout as TextInputLayout)
                dialog.setTitle(R.string.rename_label)
                dialog.setNegativeButton(android.R.string.cancel, null)
                dialog.setPositiveButton(
                    R.string.save,
                    DialogClickListener(view, fragment, oldLabel, 0)
                )
                dialog.show()
                editText.requestFocus()
            }

            1 -> {
                val fragment: CatelogryFragment = first as CatelogryFragment
                val dialog =
                    MaterialAlertDialogBuilder(fragment.requireContext())
                dialog.setTitle(R.string.delete_label_title)
                dialog.setMessage(R.string.delete_label_message)
                dialog.setPositiveButton(
                    R.string.delete_label_confirm,
                    LabelConfirmListener(fragment, 1, second as String)
                )
                dialog.setNegativeButton(android.R.string.cancel, null)
                dialog.show()
            }

            else -> {
                val holder = second as ChecklistItemHolder
                // The position is read when the callback runs, not when it is built, so it
                // reflects where the holder sits at that moment.
                val position = holder.currentPosition()
                // first must be an ItemChangeListener whose activity is a MakeListActivity;
                // otherwise these casts throw ClassCastException.
                val listener = first as ItemChangeListener
                (listener.activity as MakeListActivity).focusNextUnchecked(position)
            }
        }
    }

    init {
        this.first = first
        this.kind = kind
        this.second = second
    }
}
