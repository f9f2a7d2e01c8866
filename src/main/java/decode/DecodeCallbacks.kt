/*
 * onDecoded receives the bitmap pool along with the finished bitmap.
 */
package decode

import android.graphics.Bitmap
import pool.BitmapPool

/** Told before a bitmap's bounds are read and after it has been decoded. */
interface DecodeCallbacks {
    fun onPrepare()
    fun onDecoded(target: BitmapPool, bitmap: Bitmap)
}
