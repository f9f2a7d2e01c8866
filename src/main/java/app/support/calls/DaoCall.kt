/*
 * Defers wiping a table until called, so it can be handed to an executor; the delete then runs
 * inside the DAO's database transaction.
 */
package app.support.calls

import app.notes.room.LabelDao
import app.notes.room.NoteDao
import java.util.concurrent.Callable

/** Empties a table in a transaction: kind 5 the notes ([NoteDao]), kind 6 the labels ([LabelDao]). */
class DaoCall(private val dao: Any, private val kind: Int) : Callable<Unit> {

    override fun call() {
        // Any kind but 5 casts the DAO to LabelDao, so a mismatched pair throws
        // ClassCastException.
        if (kind == 5) (dao as NoteDao).run { database.runInTransaction(Runnable { deleteAllStatement.execute() }) }
        else (dao as LabelDao).run { database.runInTransaction(Runnable { firstStatement.execute() }) }
    }
}
