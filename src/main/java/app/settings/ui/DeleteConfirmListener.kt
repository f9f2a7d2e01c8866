package app.settings.ui

import U3.w_2
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import viewmodel.DeleteNoteTask

class DeleteConfirmListener(fragment: NoteListFragment, i: Long) :
    DialogInterface.OnClickListener {
    val id: Long
    val fragment: NoteListFragment
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val vm = fragment.viewModel()
        // Runs DeleteNoteTask in the view model's scope, so the deletion is tied to the view
        // model, not to the dialog. The button index i is ignored.
        w_2.l(vm.viewModelScope, null, DeleteNoteTask(vm, id, null), 3)
    }

    /**
     * Default Constructor
     *
     * @param fragment
     * @param i [id]: passed to the [DeleteNoteTask]
     */
    init {
        this.fragment = fragment
        id = i
    }

}
