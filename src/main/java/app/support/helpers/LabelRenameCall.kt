/*
 * Defers a label rename until called; the update then runs inside the database's transaction, with
 * the new name bound before the old.
 */
package app.support.helpers

import app.notes.room.LabelDao
import java.util.concurrent.Callable

/** Renames [label] to [newLabel] in the Label table, in a transaction. */
class LabelRenameCall(private val dao: LabelDao, private val newLabel: String, private val label: String) :
    Callable<Unit> {

    override fun call() = dao.database.runInTransaction(Runnable { dao.thirdStatement.execute(newLabel, label) })
}
