/*
 * Static Java entry point that hands the write to Glide's ByteBufferUtil.
 */
package bytes

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.nio.ByteBuffer

object ByteBuffers {
    /** Writes the buffer's remaining bytes to [file]. */
    @JvmStatic
    fun writeToFile(buffer: ByteBuffer, file: File) = ByteBufferUtil.toFile(buffer, file)
}
