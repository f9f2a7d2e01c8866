/*
 * put hands the writer the key's file to fill; find gives that file, or null when there is none.
 */
package diskcache

import cache.options.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** A file store keyed by cache keys; put lets the writer fill the key's file. */
interface DiskStore {
    fun put(key: Key, writer: DiskCache.Writer)
    fun find(key: Key): File?
    fun clear()
}
