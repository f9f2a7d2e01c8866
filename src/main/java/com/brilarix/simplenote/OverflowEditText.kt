package com.brilarix.simplenote

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import app.editor.LinedEditText

@SuppressLint("AppCompatCustomView")
class OverflowEditText(context: Context, attrs: AttributeSet) :
    LinedEditText(context, attrs, 0) {

    // The line paint of LinedEditText, under the name used here
    private var paintLine by this::mPaintLine

    init {
        // In #AARRGGBB, alpha 0x80 draws the lines at about half opacity.
        setTextLineCl(Color.parseColor("#80D1D0D0"))

        rect = Rect()
        lineRect = Rect()

        paintLine = Paint()
        paintLine!!.style = Paint.Style.FILL_AND_STROKE
        paintLine!!.color = Color.parseColor("#3F577C")
    }

    /**
     * Must be set back to false when the action mode ends, or focus changes stay ignored.
     */
    var actionModeOn = false

    // Focus changes are ignored while an action mode is shown
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!actionModeOn) super.onWindowFocusChanged(hasWindowFocus)
    }

}
