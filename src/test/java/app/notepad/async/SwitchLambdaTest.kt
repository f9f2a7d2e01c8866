package app.notepad.async

import futures.Completer
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class SwitchLambdaTest {
    @Test
    fun completerTakesTheJobOutcome() {
        val done = Completer("job")
        val future = done.future!!.delegate
        SwitchLambda(done, 3, CompletableDeferred("result")).invoke(null)
        assertEquals("result", future.get())
        assertTrue(done.done)
        assertNull(done.future)
        assertNull(done.callback)

        val cancelled = Completer()
        val cancelledFuture = cancelled.future!!.delegate
        SwitchLambda(cancelled, 3, null).invoke(CancellationException())
        assertTrue(cancelled.done && cancelledFuture.isCancelled)

        val failed = Completer()
        val failedFuture = failed.future!!.delegate
        val cause = IOException("lost")
        SwitchLambda(failed, 3, null).invoke(cause)
        assertSame(cause, assertThrows(ExecutionException::class.java) { failedFuture.get() }.cause)

        assertThrows(IllegalStateException::class.java) { SwitchLambda(Completer(), 3, CompletableDeferred<String>()).invoke(null) }
    }
}
