/*
 * Implements one (Any?) -> Unit callback for the label category screen, and kind decides what it
 * does. Kind 0 ignores its argument and opens a Material dialog for entering a new label. That
 * dialog's Save button receives an AddLabelListener built from the view model's insertLabel and
 * NoOpLambda. Any other kind treats the argument as the emitted label list and pushes it into the
 * fragment's adapter and empty view. Both of those are read when the callback runs, and the safe
 * calls skip them while they are null.
 */
package app.settings.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import binding.LabelDialogBinding
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brilarix.simplenote.fragments.CatelogryFragment
import dialogs.AddLabelListener
import viewmodel.NoteViewModel

/**
 * Callbacks:
 *
 * 0. Click listener for the add label menu item. It shows a dialog to create a new label.
 *
 * 1. Renders the emitted list of labels. The empty view is shown only when the list is empty.
 */
class CategoryLambda(
    fragment: CatelogryFragment,
    kind: Int
) :
    (Any?) -> Unit {
    val fragment: CatelogryFragment
    val kind: Int
    override operator fun invoke(arg: Any?) {
        // Only kind 0 opens the dialog; every other value, not just 1, takes the rendering branch.
        when (kind) {
            0 -> {
                val context: Context = fragment.requireContext()

                val viewModel = fragment.viewModel.value as NoteViewModel

                // A bound reference, so the listener inserts through this particular view model
                // instance.
                val lambda = viewModel::insertLabel

                val callback: () -> Unit = NoOpLambda

                val binding =
                    LabelDialogBinding.inflate(LayoutInflater.from(context))
                val dialog =
                    MaterialAlertDialogBuilder(context)
                dialog.setTitle(R.string.add_label)
                dialog.setView(
                    binding.layout as TextInputLayout)
                // A null listener still closes the dialog when Cancel is pressed, because
                // AlertDialog buttons dismiss after their click.
                dialog.setNegativeButton(android.R.string.cancel, null)
                dialog.setPositiveButton(
                    R.string.save,
                    AddLabelListener
                        (binding, lambda, callback, context)
                )
                dialog.show()
                (binding.editText as TextInputEditText).requestFocus()
            }

            else -> {
                val labels: List<String> = arg as List<String>

                // Display categories to UI.
                fragment.adapter?.setLabels(labels)
                val emptyView = fragment.binding?.emptyView
                // Example: an empty emitted list makes the empty view VISIBLE, while a list of two
                // labels sets it to GONE, which also frees its layout space.
                emptyView?.visibility =
                    if (labels.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Default Constructor
     *
     * @param fragment CatelogryFragment
     */
    init {
        this.fragment = fragment
        this.kind = kind
    }
}
