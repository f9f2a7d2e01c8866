/*
 * Invoking it switches to IO, opens an output stream for uri and passes it to NotesBackup.export,
 * and the use block closes the stream afterwards, even on failure.
 */
package viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Request 21: writes the backup of every note into the document the user created at [uri]. */
class ImportUriJob(val vm: NoteViewModel, val uri: Uri, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        vm.context.contentResolver.openOutputStream(uri)!!.use { NotesBackup.export(vm.database, it) }
    }
}
