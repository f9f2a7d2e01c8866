/*
 * Serves MediaDataSource reads straight from the buffer and moves the buffer's position on each
 * read.
 */
package decode

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** Media bytes read from a buffer in memory. */
class ByteBufferMediaSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, dest: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        buffer.position(position.toInt())
        // For example, with limit 100, position 90 and size 32, the read returns 10 bytes; a
        // position of 100 or more returns -1, the end of data.
        val count = minOf(size, buffer.remaining())
        buffer.get(dest, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
