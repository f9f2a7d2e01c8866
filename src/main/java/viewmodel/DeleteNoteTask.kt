/*
 * Invoking it runs the DAO delete for id in the caller's coroutine context, so the caller picks
 * the thread.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Deletes a note forever. */
class DeleteNoteTask(val vm: NoteViewModel, val id: Long, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.database.noteDao().delete(id)
}
