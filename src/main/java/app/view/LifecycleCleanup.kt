/*
 * Clearing the store calls onCleared on each view model and then empties it.
 */
package app.view

import androidx.lifecycle.ViewModelStore

/**
 * What an owner releases when its lifecycle is destroyed: the view models of its store.
 */
class LifecycleCleanup(val store: ViewModelStore) {
    fun release() = store.clear()
}
