/*
 * Robolectric tests for ResourceHelper built with 0. They cover encoding a Glide GIF resource to a
 * file and its bitmap-pool and cache methods. They also cover the padding it applies through a
 * CardViewDelegate and how it logs profile installer result codes to the ProfileInstaller tag.
 */
package app.support.helpers

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import cache.options.Options
import card.CardBackground
import card.CardViewDelegate
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableResource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun gifBytesAreWrittenToTheFileAsTheyCame() {
        // The expected bytes are the decoded base64 constant, and the same bytes feed both the
        // header parser and the decoder.
        val bytes = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", Base64.DEFAULT)
        val header = GifHeaderParser().setData(ByteBuffer.wrap(bytes)).parseHeader()
        val decoder = StandardGifDecoder(GifBitmapProvider(LruBitmapPool(1 shl 16)), header, ByteBuffer.wrap(bytes))
        // The drawable uses a no-op transformation and a 1x1 first-frame bitmap.
        val gif = GifDrawable(app, decoder, UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        val file = File(app.cacheDir, "out.gif")
        assertTrue(ResourceHelper(0).encode(GifDrawableResource(gif), file, Options()))
        // The file holds exactly the input bytes, so the GIF is written from its source data
        // rather than re-encoded.
        assertArrayEquals(bytes, file.readBytes())
    }

    @Test
    fun noOpStoresAndCardPadding() {
        val helper = ResourceHelper(0)
        // release recycles the bitmap that obtain returned.
        val bitmap = helper.obtain(2, 3, Bitmap.Config.ARGB_8888).also { helper.release(it) }
        assertTrue(bitmap.isRecycled)
        // find returns null and readFlag returns false for any options.
        assertNull(helper.find(Options()))
        assertEquals(false, helper.readFlag())
        // A style of 0 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ResourceHelper.createFromStyle(app, 0) }

        val card = CardView(app).apply { useCompatPadding = true }
        val padding = IntArray(4)
        // The host copies whatever padding it receives into the array.
        val host = object : CardViewDelegate {
            override val drawable: Drawable = CardBackground(10f)
            override val delegate: View = card
            override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
                intArrayOf(left, top, right, bottom).copyInto(padding)
            }
        }
        // With compat padding on, a CardBackground(10f) and 4f give 7 on the left and right and 9
        // on the top and bottom.
        helper.applyCompatPadding(host, 4f)
        assertArrayEquals(intArrayOf(7, 9, 7, 9), padding)
        card.useCompatPadding = false
        helper.applyCompatPadding(host, 4f)
        // With compat padding off, all four sides are set to 0.
        assertArrayEquals(IntArray(4), padding)
    }

    @Test
    fun profileInstallerResultsAreLoggedByCode() {
        val failure = IOException("disk")
        // Code 1 logs RESULT_INSTALL_SUCCESS at debug, code 7 logs RESULT_IO_EXCEPTION at error
        // with the throwable, and code 9 logs an empty debug message.
        ResourceHelper(0).onResult(1, null)
        ResourceHelper(0).onResult(7, failure)
        ResourceHelper(0).onResult(9, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { Triple(it.type, it.msg, it.throwable) }
        assertEquals(listOf(Triple(android.util.Log.DEBUG, "RESULT_INSTALL_SUCCESS", null),
            Triple(android.util.Log.ERROR, "RESULT_IO_EXCEPTION", failure), Triple(android.util.Log.DEBUG, "", null)), logs)
    }
}
