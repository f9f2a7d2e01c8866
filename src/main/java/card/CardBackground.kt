/*
 * Fills a rounded rectangle kept in shape, which every bounds change recomputes, inset by
 * CardPaddingCalculator's padding when compat padding is on. Alpha and the colour filter go to its
 * one paint.
 */
package card

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A card's rounded background. [cornerRadius] is the shadow padding it keeps inside its bounds
 * when [useCompatPadding] is on; [maxRadius] rounds its corners.
 */
class CardBackground(var maxRadius: Float) : Drawable() {
    var cornerRadius = 0f
    var useCompatPadding = false
    var preventCornerOverlap = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shape = RectF()

    /**
     * Null bounds fall back to the current ones; flags changed later take effect only on the next
     * call.
     */
    fun updatePadding(bounds: Rect?) {
        shape.set(bounds ?: getBounds())
        if (useCompatPadding) {
            // cornerRadius goes in as the shadow size and maxRadius as the corner radius: 4 and 8
            // with overlap prevention give about 4 + 0.293 × 8 ≈ 6.3 across and 6 + 2.3 ≈ 8.3
            // down.
            val h = CardPaddingCalculator.horizontalPadding(cornerRadius, maxRadius, preventCornerOverlap)
            val v = CardPaddingCalculator.verticalPadding(cornerRadius, maxRadius, preventCornerOverlap)
            shape.inset(h, v)
        }
    }

    override fun onBoundsChange(bounds: Rect) = updatePadding(bounds)

    override fun draw(canvas: Canvas) = canvas.drawRoundRect(shape, maxRadius, maxRadius, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
