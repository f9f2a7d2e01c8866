/*
 * A suspend lambda that asks the note DAO to delete the whole Folder.DELETED folder in a single
 * call when the coroutine runs.
 */
package viewmodels

import kotlinx.coroutines.CoroutineScope
import model.Folder
import viewmodel.NoteViewModel
import kotlin.coroutines.Continuation

/** Deletes every note in the trash forever. */
class EmptyTrashTask(val vm: NoteViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.database.noteDao().deleteFolder(Folder.DELETED)
}
