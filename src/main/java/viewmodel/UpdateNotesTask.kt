/*
 * A suspend lambda that loads one note from the note DAO and writes it back with a new checklist.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import model.ChecklistItem
import kotlin.coroutines.Continuation

/** Replaces the checklist items of the note [id] with [items] (SwitchLambda kind 5). */
class UpdateNotesTask(val vm: NoteViewModel, val id: Long, val items: List<Any?>, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = vm.database.noteDao()
        // When no note has this id, the task ends without writing anything.
        val note = dao.findNoteById(id) ?: return
        // Every element must be a ChecklistItem, or the cast throws before the insert; the copy
        // keeps the note's id.
        dao.insert(note.copy(items = items.map { it as ChecklistItem }))
    }
}
