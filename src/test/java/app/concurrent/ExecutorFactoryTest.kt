package app.concurrent

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.*
import org.junit.Test
import java.util.concurrent.Executor

class ExecutorFactoryTest {
    @Test
    fun eachVariantRunsWorkOnItsQualifiedExecutor() {
        val used = mutableListOf<Qualified<*>>()
        val container = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getProvider(qualified: Qualified<T>): Provider<T> =
                Provider { Executor { used += qualified; it.run() } as T }
            override fun <T> getDeferred(qualified: Qualified<T>): Deferred<T> = throw UnsupportedOperationException()
            override fun <T> setOfProvider(qualified: Qualified<T>): Provider<Set<T>> = throw UnsupportedOperationException()
        }
        with(ExecutorFactory) {
            for (factory in listOf(backgroundExecutor, lightweightExecutor, blockingExecutor, uiExecutor))
                runBlocking { withContext(factory.create(container) as CoroutineDispatcher) {} }
        }
        assertEquals(listOf(Background::class, Lightweight::class, Blocking::class, UiThread::class)
            .map { Qualified.qualified(it.java, Executor::class.java) }, used.distinct())
    }
}
