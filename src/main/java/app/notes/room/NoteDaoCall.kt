/*
 * Runs one NoteDao write inside runInTransaction, so a batch either commits whole or rolls back.
 * arg is cast without a check, so its type must match the kind.
 */
package app.notes.room

import app.notes.model.NoteWithLabels
import model.BaseNote
import model.Folder
import model.NoteEntity
import java.util.concurrent.Callable

/**
 * One write of [NoteDao], run in a transaction. Kinds: 0 insert notes, 1 update labels, 2 insert one
 * note (returns its id), 3 move a note to a folder, 4 delete a note, 5 delete a folder's notes.
 */
class NoteDaoCall(private val dao: NoteDao, private val arg: Any?, private val kind: Int) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? = dao.database.runInTransaction(Callable<Any?> {
        // Any kind outside 0 to 4, negative ones included, takes the last branch and treats arg as
        // a Folder.
        when (kind) {
            0 -> dao.insertAdapter.insert((arg as List<*>).map { (it as NoteEntity).baseNote })
            // The labels are bound as JSON before the id, matching the statement's parameter
            // order.
            1 -> (arg as List<NoteWithLabels>).forEach { dao.labelsStatement.execute(labelsToJson(it.labels), it.id) }
            2 -> dao.insertAdapter.insertAndReturnId(arg as BaseNote)
            3 -> (arg as Pair<Long, Folder>).let { dao.folderStatement.execute(it.second.name, it.first) }
            4 -> dao.deleteStatement.execute(arg as Long)
            else -> dao.deleteFolderStatement.execute((arg as Folder).name)
        }
    })
}
