/*
 * Forces the view's height from its width, whatever height the parent offers.
 */
package com.brilarix.simplenote.image

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The editor's image strip: its height follows its width at 16:9. */
class AspectRatioRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Integer division rounds down: a width of 1080 gives 607, and a width of 0 gives 0.
        val height = MeasureSpec.getSize(widthSpec) * 9 / 16
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
