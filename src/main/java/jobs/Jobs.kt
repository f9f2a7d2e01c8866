/*
 * Reads a deferred's state without waiting and gives it as Incomplete, CompletedExceptionally or
 * the plain value.
 */
package jobs

import kotlinx.coroutines.ExperimentalCoroutinesApi

typealias Job = kotlinx.coroutines.Job
typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

/** The state of a job that has not finished yet. */
object Incomplete

/** The state of a job that failed or was cancelled. */
class CompletedExceptionally(@JvmField val cause: Throwable)

object CoroutineBuilders {
    /** The result a finished job's state stands for. */
    @JvmStatic
    fun unboxState(state: Any?): Any? = state
}

/** Incomplete while the deferred runs, then its failure as CompletedExceptionally or its value. */
@OptIn(ExperimentalCoroutinesApi::class)
fun Deferred<*>.state(): Any? = when {
    // A cancelled deferred counts as completed and yields its CancellationException. A null value
    // stays null, so null alone does not mean incomplete.
    !isCompleted -> Incomplete
    else -> getCompletionExceptionOrNull()?.let { CompletedExceptionally(it) } ?: getCompleted()
}
