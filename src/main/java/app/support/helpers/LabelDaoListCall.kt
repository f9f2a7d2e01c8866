/*
 * Packages one label write as a Callable; on call, the write runs inside the DAO database's
 * transaction.
 */
package app.support.helpers

import app.notes.room.LabelDao
import java.util.concurrent.Callable
import model.Label

/**
 * A write of [LabelDao] in a transaction. Kinds: 5 deletes the label named by [arg], 7 inserts the
 * labels of the list [arg] (skipping stored ones), 8 inserts the label [arg] (fails when stored).
 */
class LabelDaoListCall(
    private val dao: LabelDao, private val arg: Any, private val kind: Int, private val flag: Boolean,
) : Callable<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun call() = dao.database.runInTransaction(Runnable {
        // The kind decides how arg is cast: any kind but 5 and 7 inserts a single Label, and an
        // arg of the wrong type throws ClassCastException.
        when (kind) {
            5 -> dao.secondStatement.execute(arg as String)
            7 -> dao.insertAdapter.insert(arg as List<Any>)
            else -> dao.noteAdapter.insert(arg as Label)
        }
    })
}
