/*
 * Turns an Executor bound in a Firebase component container under a concurrency qualifier into a
 * coroutine dispatcher, so one factory class serves four qualifiers. The variant field picks the
 * qualifier inside create, and the companion holds one shared instance per qualifier.
 */
package app.concurrent

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(val variant: Int) : ComponentFactory<Any?> {

    /**
     * Shared factories numbered 0 to 3; any variant other than 0, 1 or 2 behaves like uiExecutor.
     */
    companion object {
        val backgroundExecutor  = ExecutorFactory(0)
        val lightweightExecutor = ExecutorFactory(1)
        val blockingExecutor    = ExecutorFactory(2)
        val uiExecutor          = ExecutorFactory(3)
    }

    /**
     * Each call wraps the Executor fetched from container in a new dispatcher; a binding
     * that is not an Executor fails the cast.
     */
    override fun create(container: ComponentContainer): Any? = when (variant) {
        // Variant 0 looks up the Background executor, 1 Lightweight, 2 Blocking and any other
        // value UiThread.
        0 -> (container.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        1 -> (container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }
}
