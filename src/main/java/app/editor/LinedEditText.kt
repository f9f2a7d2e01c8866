/*
 * Draws a ruled, notebook-style background behind the text: onDraw fills the colour stored by
 * setBackgroundColor, rules a line one pixel under each text line's baseline with mPaintLine,
 * keeps ruling at lineHeight steps to the bottom of the view, then draws the text on top. onDraw
 * uses mPaintLine and r with !!, so both must be set before the first draw.
 */
package app.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

abstract class LinedEditText : AppCompatEditText {
    private var paintLine = 0
    var mRect: Rect? = null
    var r: Rect? = null
    var textCount = 0
    var mPaintBackground: Paint? = null
    var mPaintLine: Paint? = null
    var backgroundCl = 0
    // OverflowEditText's names for mRect and r
    var rect by this::mRect
    var lineRect by this::r

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getBackgroundColor() = backgroundCl

    // The listener is not retained
    fun getListener(): SelectionChangeListener? = null

    fun setListener(listener: SelectionChangeListener?) {}

    /**
     * Updates the paint and redraws; setTextLineCl below only stores the value and leaves the
     * paint's colour as it was.
     */
    fun setTextLineColor(i: Int) {
        paintLine = i
        mPaintLine!!.color = i
        invalidate()
    }

    fun getTextLineColor() = paintLine

    fun setTextLineCl(i: Int) {
        paintLine = i
    }

    val textLineCl: Int
        get() = paintLine

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
    }

    fun setSelectionChangeListener(listener: SelectionChangeListener?) {
        textCount = editableText.length
    }

    /**
     * Records the colour and redraws; onDraw paints it as the first step of every draw.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundCl = color
        invalidate()
    }

    // Draws a rule under every text line, then keeps ruling down to the bottom of the view
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(getBackgroundColor())
        var baseline = 0
        val lineCount = lineCount
        for (i in 0 until lineCount) {
            // getLineBounds returns line i's baseline y and fills r with that line's bounds, whose
            // left and right give the rule's extent.
            val lineBounds = getLineBounds(i, r)
            val y = (lineBounds + 1).toFloat()
            val lineRect = r!!
            canvas.drawLine(
                lineRect.left.toFloat(),
                y,
                lineRect.right.toFloat(),
                y,
                mPaintLine!!
            )
            if (i == lineCount - 1) {
                baseline = lineBounds
            }
        }
        // Example: last baseline 40, lineHeight 20 and height 100 give filler rules at 61, 81 and
        // 101, so the last one can fall at or past the bottom edge. Each filler rule reuses r's
        // horizontal extent from the last text line, and with no text lines the ruling starts from
        // baseline 0.
        while (baseline < height) {
            baseline += lineHeight
            val y = (baseline + 1).toFloat()
            val lineRect = r!!
            canvas.drawLine(
                lineRect.left.toFloat(),
                y,
                lineRect.right.toFloat(),
                y,
                mPaintLine!!
            )
        }
        super.onDraw(canvas)
    }
}
