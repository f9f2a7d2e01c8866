/*
 * A suspend lambda that writes the given string as the value of the preference described by info,
 * through the view model's preferences.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import preferences.PreferenceInfo
import kotlin.coroutines.Continuation

/** Stores the value chosen for a list setting. */
class SetPreferenceTask(val vm: NoteViewModel, val info: PreferenceInfo, val value: String, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.preferences.savePreference(info, value)
}
