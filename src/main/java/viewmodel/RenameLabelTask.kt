/*
 * A suspend lambda that looks for newLabel in the label table and, only when it is absent, runs
 * RenameLabelContinuation over the view model's label repository.
 */
package viewmodel

import app.notes.room.RenameLabelContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Renames a label in the labels and in every note carrying it; false when [newLabel] already exists. */
class RenameLabelTask(val vm: NoteViewModel, val label: String, val newLabel: String, completion: Continuation<Boolean>?) :
    suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // The whole label table is read, and an exact match stops the task before any note or
        // label changes.
        if (vm.database.labelDao().getArrayOfAll().contains(newLabel)) return false
        RenameLabelContinuation(vm.labelRepository, label, newLabel)()
        return true
    }
}
