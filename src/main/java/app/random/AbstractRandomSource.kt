/*
 * Forwards Kotlin Random draws to whatever java.util.Random the subclass returns on each call.
 */
package app.random

import kotlin.random.Random

/**
 * A Kotlin [Random] that draws from the java.util.Random its subclass hands out.
 */
abstract class AbstractRandomSource : Random() {
    abstract fun getRandom(): java.util.Random

    /**
     * Keeps the top bitCount bits, e.g. 8 gives ushr 24, so 0 to 255; for 0 the shift by 32 wraps
     * to no shift, but -0 shr 31 is 0 and masks the result to 0.
     */
    override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)
}
