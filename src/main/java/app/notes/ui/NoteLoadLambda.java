/*
 * A Kotlin suspend lambda that loads one note by id from the database through its DAO. create
 * binds a fresh copy to a new continuation, and invoke runs that copy at once with Unit. It never
 * suspends, so the DAO result is returned directly as the lambda's value.
 */
package app.notes.ui;

import app.notes.core.NoteUtils;
import app.notes.room.DatabaseAccessor;
import app.notes.room.NoteDao;

import com.brilarix.simplenote.room.SimpleNoteDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoteLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SimpleNoteDatabase database;
    public final long noteId;

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new NoteLoadLambda(database, noteId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NoteLoadLambda) create(scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked with NoteUtils.throwIfFailure before the database is
        // touched.
        NoteUtils.throwIfFailure(result);
        DatabaseAccessor db = database.dao();
        long id = noteId;
        return ((NoteDao) db).findNoteById(id);
    }

    public NoteLoadLambda(SimpleNoteDatabase database, long noteId, Continuation continuation) {
        // Arity 2: the scope and the continuation.
        super(2, continuation);
        this.database = database;
        this.noteId = noteId;
    }
}
