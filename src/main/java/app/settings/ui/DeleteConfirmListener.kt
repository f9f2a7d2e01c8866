/*
 * A dialog button listener that launches a DeleteNoteTask for the stored note id in the fragment's
 * viewModelScope when clicked. The deletion therefore runs for as long as the view model lives,
 * not the dialog.
 */
package app.settings.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.DeleteNoteTask

class DeleteConfirmListener(fragment: NoteListFragment, i: Long) :
    DialogInterface.OnClickListener {
    val id: Long
    val fragment: NoteListFragment
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val vm = fragment.viewModel()
        vm.viewModelScope.launch(block = DeleteNoteTask(vm, id, null))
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
