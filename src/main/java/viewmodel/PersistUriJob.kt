/*
 * A suspend lambda, taking a CoroutineScope, that stores the URI's string form as the auto-backup
 * path in the view model's preferences.
 */
package viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Request 22: keeps the chosen auto-backup folder. */
class PersistUriJob(val vm: NoteViewModel, val uri: Uri, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.preferences.saveAutoBackupPath(uri.toString())
}
