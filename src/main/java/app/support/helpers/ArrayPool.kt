/*
 * The update method is empty, so neither the key bytes nor the value ever reach the digest.
 */
package app.support.helpers

import cache.options.DigestUpdater
import java.security.MessageDigest

/**
 * The default [DigestUpdater] of an option (kind 4): it feeds nothing into the digest, so options
 * made with it leave the cache key alone.
 */
class ArrayPool(val kind: Int) : DigestUpdater {
    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {}
}
