/*
 * Exposes a Material library styleable array as a static field for Java callers.
 */
package attrs

import com.google.android.material.R

object StyleableAttrs {
    /** A calendar day's insets, fill, text and stroke colours, stroke width and shape. */
    @JvmField
    val calendarItem: IntArray = R.styleable.MaterialCalendarItem
}
