/*
 * Checks that Options compare, hash and digest by option key and stored value. Two sets built from
 * separate Option objects with the same key are equal even when their defaults differ, and
 * changing one stored value breaks both equality and the SHA-256 digest.
 */
package cache.options

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    /**
     * Feeds the key and then the value's string form into the digest, so any change to a stored
     * value changes the result.
     */
    private val disk = DigestUpdater { key, value, digest -> digest.update(key); digest.update("$value".toByteArray()) }

    /**
     * Each call starts a fresh SHA-256 instance, so digests from separate calls can be compared
     * byte for byte.
     */
    private fun digest(options: Options) =
        MessageDigest.getInstance("SHA-256").also { options.updateDigest(it) }.digest()

    @Test
    fun keysValuesEqualityAndDigest() {
        val size = Option("size", 1, disk)
        val memory = Option.of(true, "memory")
        val a = Options().apply { values[size] = 5; values[memory] = false }
        // This size option has default 0 instead of 1, yet the sets still match, so the default is
        // not part of equality.
        val b = Options().apply { values[Option("size", 0, disk)] = 5; values[memory] = false }
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertArrayEquals(digest(a), digest(b))
        assertEquals(5, a.getValue(size))
        assertEquals(true, Options().getValue(memory))

        b.values[size] = 6
        assertNotEquals(a, b)
        assertFalse(digest(a).contentEquals(digest(b)))
        // the default updater keeps an option out of the digest
        assertArrayEquals(digest(Options()), digest(Options().apply { values[memory] = true }))
        assertThrows(IllegalArgumentException::class.java) { Option("", 1, disk) }
    }
}
