/*
 * A suspend lambda that overwrites the stored auto-backup path with Preferences.EMPTY_PATH, using
 * the same setter that PersistUriJob uses to store a folder.
 */
package viewmodels

import kotlinx.coroutines.CoroutineScope
import preferences.Preferences
import viewmodel.NoteViewModel
import kotlin.coroutines.Continuation

/** Forgets the auto-backup folder, which stops the auto backup. */
class ClearAutoBackupPathTask(val vm: NoteViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.preferences.saveAutoBackupPath(Preferences.EMPTY_PATH)
}
