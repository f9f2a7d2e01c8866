/*
 * One implementation configures both media readers from the same source object, which may be null.
 */
package decode

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Points an extractor or a retriever at a media source. */
interface MediaInitializer {
    fun initializeExtractor(src: MediaExtractor, `object`: Any?)
    fun initializeRetriever(src: MediaMetadataRetriever, `object`: Any?)
}
