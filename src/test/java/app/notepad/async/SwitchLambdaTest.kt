/*
 * Robolectric tests for SwitchLambda, whose work depends on its kind number. Kind 0 removes a
 * pending runnable from a handler. Kind 3 settles a Completer's future from a job's outcome or
 * from the throwable it is invoked with. Kind 9 maps its argument through a callback and stores
 * the result in a ValueHolder.
 */
package app.notepad.async

import android.os.Handler
import android.os.Looper
import callbacks.ItemClickCallback
import futures.Completer
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.ValueHolder
import java.io.IOException
import java.util.concurrent.CancellationException
import java.time.Duration
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    @Test
    fun finishedJobDropsItsPendingRunnable() {
        val handler = Handler(Looper.getMainLooper())
        var ran = false
        val pending = Runnable { ran = true }
        handler.postDelayed(pending, 1000)
        // Kind 0 removes the runnable from the handler, so idling two seconds, past its one-second
        // delay, does not run it.
        SwitchLambda(HandlerWrapper(handler), 0, pending).invoke(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(!ran)
    }

    @Test
    fun otherKindsStoreTheMappedList() {
        val holder = ValueHolder()
        val size = object : ItemClickCallback<Any?> { override fun invoke(p1: Any?) = (p1 as List<*>).size }
        // The two-item list maps to its size, 2, which the holder then keeps.
        SwitchLambda(holder, 9, size).invoke(listOf("a", "b"))
        assertEquals(2, holder.value)
        // The null argument reaches the callback, whose cast to a list throws
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { SwitchLambda(holder, 9, size).invoke(null) }
    }

    @Test
    fun completerTakesTheJobOutcome() {
        val done = Completer("job")
        val future = done.future!!.delegate
        // A completed deferred passes its value to the future, marks the Completer done, and
        // clears its future and callback.
        SwitchLambda(done, 3, CompletableDeferred("result")).invoke(null)
        assertEquals("result", future.get())
        assertTrue(done.done)
        assertNull(done.future)
        assertNull(done.callback)

        val cancelled = Completer()
        val cancelledFuture = cancelled.future!!.delegate
        // A CancellationException argument cancels the future instead of failing it.
        SwitchLambda(cancelled, 3, null).invoke(CancellationException())
        assertTrue(cancelled.done && cancelledFuture.isCancelled)

        val failed = Completer()
        val failedFuture = failed.future!!.delegate
        val cause = IOException("lost")
        // Any other throwable fails the future, and get rethrows it wrapped in ExecutionException
        // with that same instance as cause.
        SwitchLambda(failed, 3, null).invoke(cause)
        assertSame(cause, assertThrows(ExecutionException::class.java) { failedFuture.get() }.cause)

        // A deferred that has not completed makes kind 3 throw IllegalStateException when invoked
        // with null.
        assertThrows(IllegalStateException::class.java) { SwitchLambda(Completer(), 3, CompletableDeferred<String>()).invoke(null) }
    }
}
