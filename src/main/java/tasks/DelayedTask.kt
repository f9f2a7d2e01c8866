/*
 * A posted Runnable whose kind picks the action; any kind other than 14 does nothing when run.
 */
package tasks

import com.brilarix.simplenote.activities.MainActivity

/**
 * Runs 2 s after a first back press. Kind 14: clears MainActivity's exitPending, so the next back
 * press starts over.
 */
class DelayedTask(val activity: MainActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            14 -> activity.exitPending = false
        }
    }
}
