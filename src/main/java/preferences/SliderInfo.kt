/*
 * Describes whole-number settings with bounds and a default; Preferences reads and stores the two
 * defined here by key.
 */
package preferences

import com.brilarix.simplenote.R

/** A whole-number setting set with a slider between [min] and [max]. */
class SliderInfo(key: String, title: Int, val min: Int, val max: Int, val defaultValue: Int) :
    PreferenceInfo(key, title) {

    /**
     * Both sliders run from 1 to 10; by default a card shows 4 items or 8 lines.
     */
    companion object {
        /** Checklist items shown on a list card. */
        val MAX_ITEMS = SliderInfo("maxItems", R.string.max_items_to_display, 1, 10, 4)

        /** Body lines shown on a note card. */
        val MAX_LINES = SliderInfo("maxLines", R.string.max_lines_to_display, 1, 10, 8)
    }
}
