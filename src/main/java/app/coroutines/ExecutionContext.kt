/*
 * Names the coroutine context types for code that folds contexts. EmptyExecutionContext.INSTANCE
 * is the starting value and ContextFolds.PLUS is the step, so folding elements a and b yields
 * INSTANCE + a + b.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias ExecutionContext = CoroutineContext
typealias ContextElement = CoroutineContext.Element
typealias ContextKey = CoroutineContext.Key<*>

object EmptyExecutionContext {
    @JvmField
    val INSTANCE: ExecutionContext = EmptyCoroutineContext
}

object ContextFolds {
    /** Adds one element to the context folded so far; an element with the same key is replaced. */
    @JvmField
    val PLUS: (ExecutionContext, ContextElement) -> ExecutionContext = { acc, element -> acc + element }
}
