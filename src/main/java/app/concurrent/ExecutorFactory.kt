package app.concurrent

import app.binding.ChecklistItemBinding
import app.components.InstanceFactory
import app.components.QualifiedKey
import app.dispatchers.ExecutorDispatcher
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.UiQualifier
import java.util.concurrent.Executor

/**
 * variant picks which qualified Executor is looked up: 0 background, 1 lightweight, 2 blocking,
 * and any other value ui.
 */
class ExecutorFactory(val variant: Int) : InstanceFactory {

    /**
     * Shared instances, one per variant, so callers need not construct their own.
     */
    companion object {
        val backgroundExecutor  = ExecutorFactory(0)
        val lightweightExecutor = ExecutorFactory(1)
        val blockingExecutor    = ExecutorFactory(2)
        val uiExecutor          = ExecutorFactory(3)
    }

    /**
     * Each call wraps the Executor fetched from container in a new ExecutorDispatcher; a binding
     * that is not an Executor fails the cast.
     */
    override fun create(container: ChecklistItemBinding): Any? = when (variant) {
        0 -> ExecutorDispatcher(container.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
        1 -> ExecutorDispatcher(container.get(QualifiedKey(LightweightQualifier::class.java, Executor::class.java)) as Executor)
        2 -> ExecutorDispatcher(container.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor)
        else -> ExecutorDispatcher(container.get(QualifiedKey(UiQualifier::class.java, Executor::class.java)) as Executor)
    }
}
