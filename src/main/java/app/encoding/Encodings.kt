/*
 * Gives Java callers UTF-8 as a static field through @JvmField.
 */
package app.encoding

import java.nio.charset.Charset

object Encodings {
    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
