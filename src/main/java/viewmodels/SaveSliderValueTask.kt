/*
 * A suspend lambda that writes an integer slider value for the setting described by info through
 * the view model's preferences, as SetPreferenceTask does for list settings.
 */
package viewmodels

import kotlinx.coroutines.CoroutineScope
import preferences.SliderInfo
import viewmodel.NoteViewModel
import kotlin.coroutines.Continuation

/** Stores a slider setting's value. */
class SaveSliderValueTask(val vm: NoteViewModel, val info: SliderInfo, val value: Int, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = vm.preferences.saveSliderValue(info, value)
}
