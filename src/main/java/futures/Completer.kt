/*
 * Ties a resolvable future to the callback and value used to complete it. All fields are JVM
 * fields, so callers set and clear them directly.
 */
package futures

import androidx.concurrent.futures.ResolvableFuture

/**
 * Completes [future] once, from a job's outcome (SwitchLambda kind 3). [done] records that an
 * outcome was tried; once the future takes one, the completer lets go of future, callback and value.
 */
class Completer(@JvmField var callback: Any? = null) {
    @JvmField var done = false
    @JvmField var future: SafeFuture? = SafeFuture()
    @JvmField var value: Any? = null
}

/** The future a [Completer] completes; [delegate] holds the outcome its listeners see. */
class SafeFuture {
    @JvmField val delegate: ResolvableFuture<Any?> = ResolvableFuture.create()
}
