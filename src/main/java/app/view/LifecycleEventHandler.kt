/*
 * Reacts to lifecycle events for one of two targets chosen by variant: 0 releases a
 * LifecycleCleanup on ON_DESTROY, and any other value allows StateRegistry saving only between
 * ON_START and ON_STOP.
 */
package app.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.state.StateRegistry

class LifecycleEventHandler (
    val target: Any?,
    val variant: Int
): LifecycleEventObserver {

    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(variant) {
            0 -> {
                // The cast runs on every event, so a wrong target type fails even for events that
                // are ignored.
                val cleanup = target as LifecycleCleanup
                if(event == Lifecycle.Event.ON_DESTROY)
                    cleanup.release()
            }
            else -> {
                val registry = target as StateRegistry
                if(event == Lifecycle.Event.ON_START)
                    registry.savingAllowed = true
                else if (event == Lifecycle.Event.ON_STOP)
                    registry.savingAllowed = false
            }
        }

    }
}
