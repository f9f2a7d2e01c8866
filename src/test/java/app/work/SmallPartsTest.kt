package app.work

import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.Message
import app.cursor.CursorNotifications
import app.notepad.async.MainThreadHandler
import app.random.SecureRandomSource
import app.random.threadlocal.ThreadLocalRandomSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    @Test
    fun systemIdInfoEqualityAndCursorNotifications() {
        assertEquals(SystemIdInfo("w", 1, 2), SystemIdInfo("w", 1, 2))
        assertEquals(SystemIdInfo("w", 1, 2).hashCode(), SystemIdInfo("w", 1, 2).hashCode())
        assertNotEquals(SystemIdInfo("w", 1, 2), SystemIdInfo("w", 2, 2))

        val cursor = MatrixCursor(arrayOf("a"))
        val uris = listOf(Uri.parse("content://x/1"), Uri.parse("content://x/2"))
        CursorNotifications.setNotificationUris(cursor, RuntimeEnvironment.getApplication().contentResolver, uris)
        assertEquals(uris, CursorNotifications.getNotificationUris(cursor))
    }

    @Test
    fun randomSourcesAndAsyncMainHandler() {
        val secure = SecureRandomSource()
        assertSame(secure.getRandom(), secure.getRandom())
        repeat(50) {
            assertTrue(secure.nextInt(5) in 0..4)
            assertTrue(ThreadLocalRandomSource().nextBits(3) in 0..7)
        }
        val handler = MainThreadHandler.createHandler(Looper.getMainLooper())
        val message = Message.obtain()
        handler.sendMessageDelayed(message, 1000)
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(message.isAsynchronous)
        handler.removeCallbacksAndMessages(null)
    }
}
