/*
 * Wraps WorkManager's WorkContinuationImpl so that a named group of requests is enqueued under a
 * chosen existing-work policy.
 */
package scheduling

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl

typealias WorkScheduler = WorkManagerImpl

/**
 * Requests enqueued together on [scheduler]. [policy] counts ExistingWorkPolicy from 1, so 2 is
 * KEEP, the policy of a plain WorkManager.enqueue.
 */
class WorkChain(scheduler: WorkScheduler, name: String?, policy: Int, requests: List<WorkRequest>) {
    /**
     * policy - 1 turns the count from 1 into an array index; for example, 3 gives values()[2],
     * APPEND, and a value outside the enum's range throws.
     */
    private val continuation = WorkContinuationImpl(scheduler, name, ExistingWorkPolicy.values()[policy - 1], requests)

    fun enqueue() = continuation.enqueue()
}
