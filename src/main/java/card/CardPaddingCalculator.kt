/*
 * Computes a card's insets from its shadow size and corner radius, with vertical padding 1.5 times
 * the shadow.
 */
package card

import kotlin.math.cos

/** Padding a card needs around its shadow, and around its corners when they must not overlap. */
object CardPaddingCalculator {
    /**
     * 1 - COS_45 ≈ 0.293, so a radius of 10 adds about 2.9 to each padding.
     */
    private val COS_45 = cos(Math.toRadians(45.0))

    @JvmStatic
    fun horizontalPadding(shadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (shadowSize + (1 - COS_45) * cornerRadius).toFloat() else shadowSize

    @JvmStatic
    fun verticalPadding(shadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (shadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat() else shadowSize * 1.5f
}
