/*
 * Deletes a label once the user confirms it, running RemoveLabelContinuation on the view model's
 * background scope, so the dialog closes without waiting for the database.
 */
package listeners

import android.content.DialogInterface
import app.notes.room.RemoveLabelContinuation
import com.brilarix.simplenote.fragments.CatelogryFragment
import viewmodel.NoteViewModel

/** Positive button of the delete-label dialog: removes [label] from the labels and every note. */
class LabelConfirmListener(val fragment: CatelogryFragment, val kind: Int, val label: String) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The cast requires the fragment's viewModel to hold a NoteViewModel.
        val vm = fragment.viewModel.value as NoteViewModel
        vm.launchInBackground { RemoveLabelContinuation(vm.labelRepository, label)() }
    }
}
