/*
 * Thin wrappers over TypefaceCompatUtil: one call makes a temporary file, and the others fill it
 * from a stream or a raw resource.
 */
package fontcache

import android.content.Context
import android.content.res.Resources
import androidx.core.graphics.TypefaceCompatUtil
import java.io.File
import java.io.InputStream

/** Staging files for fonts that Typeface can only load from a path. */
object FontCacheUtils {
    /** A fresh file in the cache directory, or null when none can be made. */
    @JvmStatic
    fun copyToFile(context: Context): File? = TypefaceCompatUtil.getTempFile(context)

    /**
     * false means the copy failed and the file may be incomplete.
     */
    @JvmStatic
    fun copyStreamToFile(file: File, stream: InputStream): Boolean = TypefaceCompatUtil.copyToFile(file, stream)

    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean = TypefaceCompatUtil.copyToFile(file, resources, resId)
}
