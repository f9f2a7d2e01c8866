/*
 * Robolectric tests for several small helpers. They cover CollectionIterator over a view group,
 * plain values and a JSONArray, and LifecycleEventHandler driving a StateRegistry and a
 * ViewModelStore cleanup. They cover the four ExecutorFactory dispatchers, each of which must use
 * its own qualified Executor. They also cover SystemIdInfo equality, cursor notification URIs,
 * both random sources and the asynchronous main-thread handler.
 */
package app.view

import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.*
import app.concurrent.ExecutorFactory
import app.cursor.CursorNotifications
import app.notepad.async.MainThreadHandler
import app.random.SecureRandomSource
import app.random.threadlocal.ThreadLocalRandomSource
import app.state.StateRegistry
import app.work.SystemIdInfo
import com.google.firebase.annotations.concurrent.*
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    /**
     * Probe records whether its ViewModelStore cleared it.
     */
    class Probe : ViewModel() {
        var cleared = false
        override fun onCleared() { cleared = true }
    }

    @Test
    fun iteratesEachSourceKind() {
        val context = RuntimeEnvironment.getApplication()
        val group = FrameLayout(context).apply { addView(View(context)); addView(View(context)) }
        // Given a view group and 0, CollectionIterator walks the group's children, and remove
        // detaches the child it just returned.
        val children = CollectionIterator(group, 0)
        children.next()
        children.remove()
        // After the first child is removed, the former second child sits at index 0 and is the
        // next element.
        assertEquals(group.getChildAt(0), children.next())
        assertFalse(children.hasNext())
        // Built from "a" and "b", it yields both in order and then throws NoSuchElementException.
        val array = CollectionIterator("a", "b")
        assertEquals(listOf<Any?>("a", "b"), array.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { array.next() }
        // Given a JSONArray and 2, it yields the array's values with their own types: the number 1
        // and the string "x".
        assertEquals(listOf<Any?>(1, "x"), CollectionIterator(JSONArray("[1,\"x\"]"), 2).asSequence().toList())
    }

    @Test
    fun lifecycleEventsDriveSavingAndCleanup() {
        val registry = StateRegistry()
        val store = ViewModelStore()
        val probe = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[Probe::class.java]
        // createUnsafe skips the main-thread checks, and the owner's lifecycle getter throws, so
        // the test fails if anything reads it.
        val lifecycle = LifecycleRegistry.createUnsafe(object : LifecycleOwner {
            override val lifecycle get() = throw UnsupportedOperationException()
        })
        // The registry observer with kind 1 allows saving on ON_START and disallows it again on
        // ON_STOP.
        lifecycle.addObserver(LifecycleEventHandler(registry, 1))
        // The cleanup observer with kind 0 clears the store on ON_DESTROY and not before.
        lifecycle.addObserver(LifecycleEventHandler(LifecycleCleanup(store), 0))
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(registry.savingAllowed)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(registry.savingAllowed || probe.cleared)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertTrue(probe.cleared)
    }

    @Test
    fun executorFactoryRunsWorkOnEachQualifiedExecutor() {
        val used = mutableListOf<Qualified<*>>()
        val container = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getProvider(q: Qualified<T>) = Provider { Executor { used += q; it.run() } as T }
            override fun <T> getDeferred(q: Qualified<T>) = throw UnsupportedOperationException()
            override fun <T> setOfProvider(q: Qualified<T>) = throw UnsupportedOperationException()
        }
        with(ExecutorFactory) {
            for (factory in listOf(backgroundExecutor, lightweightExecutor, blockingExecutor, uiExecutor))
                // Switching into each created dispatcher sends work to the matching executor.
                runBlocking { withContext(factory.create(container) as CoroutineDispatcher) {} }
        }
        // The factories request background, lightweight, blocking and UI-thread executors, one
        // qualifier each, in that order.
        assertEquals(listOf(Background::class, Lightweight::class, Blocking::class, UiThread::class)
            .map { Qualified.qualified(it.java, Executor::class.java) }, used.distinct())
    }

    @Test
    fun idsCursorsRandomsAndTheAsyncMainHandler() {
        // SystemIdInfo compares by value: equal fields give equal objects with equal hashes, and a
        // different second field breaks equality.
        assertEquals(SystemIdInfo("w", 1, 2), SystemIdInfo("w", 1, 2))
        assertEquals(SystemIdInfo("w", 1, 2).hashCode(), SystemIdInfo("w", 1, 2).hashCode())
        assertNotEquals(SystemIdInfo("w", 1, 2), SystemIdInfo("w", 2, 2))
        val cursor = MatrixCursor(arrayOf("a"))
        val uris = listOf(Uri.parse("content://x/1"), Uri.parse("content://x/2"))
        // A list of notification URIs set on a cursor reads back as the same list.
        CursorNotifications.setNotificationUris(cursor, RuntimeEnvironment.getApplication().contentResolver, uris)
        assertEquals(uris, CursorNotifications.getNotificationUris(cursor))
        cursor.close()

        val secure = SecureRandomSource()
        // getRandom returns the same instance on every call.
        assertSame(secure.getRandom(), secure.getRandom())
        // Fifty draws check the bounds: nextInt(5) stays in 0..4, and nextBits(3) stays in 0..7,
        // the range of three bits.
        repeat(50) { assertTrue(secure.nextInt(5) in 0..4 && ThreadLocalRandomSource().nextBits(3) in 0..7) }
        val handler = MainThreadHandler.createHandler(Looper.getMainLooper())
        val message = Message.obtain()
        handler.sendMessageDelayed(message, 1000)
        // Messages sent through the created handler are marked asynchronous.
        assertTrue(message.isAsynchronous)
        // Clearing the queue keeps the delayed message from being delivered after the test.
        handler.removeCallbacksAndMessages(null)
    }
}
