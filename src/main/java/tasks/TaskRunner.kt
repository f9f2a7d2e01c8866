/*
 * A helper for view models that need a result from background work handed back on the main thread.
 */
package tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskRunner {

    /** Runs [task] off the main thread in the view model's scope, then hands its result to [callback] on the main thread. */
    @JvmStatic
    fun <T> launchWithCallback(vm: ViewModel, task: suspend CoroutineScope.() -> T, callback: (T) -> Any?) {
        // Clearing the view model cancels viewModelScope, and the callback is dropped with it; an
        // exception thrown by task is not caught here.
        vm.viewModelScope.launch {
            callback(withContext(Dispatchers.IO, task))
        }
    }
}
