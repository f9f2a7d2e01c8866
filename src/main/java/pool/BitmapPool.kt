/*
 * A contract for reusing bitmaps of a given size and config: callers obtain one and release it
 * when done.
 */
package pool

import android.graphics.Bitmap

/** Hands out bitmaps of a size and config, and takes them back when callers are done. */
interface BitmapPool {
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun release(bitmap: Bitmap)
    fun trim(value: Int)
    fun clear()
}
