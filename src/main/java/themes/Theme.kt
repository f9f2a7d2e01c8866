/*
 * Holds a theme's two colour resource ids along with read-only aliases.
 */
package themes

import com.brilarix.simplenote.R

/**
 * An editor colour theme (IconGridFragment's grid): colour resource ids of the bars (primary) and
 * of the background (secondary), and the swatch the grid shows for it.
 */
class Theme {
    var primaryColor = 0
    var secondaryColor = 0

    val primaryColorRes get() = primaryColor
    val backgroundColorRes get() = secondaryColor

    /** The swatch of the theme_N pair that [primaryColor] belongs to. */
    val iconRes get() = ICONS[(primaryColor - R.color.theme_1_primary) / 2]

    companion object {
        /**
         * ICONS is indexed by pair number from theme_1_primary, so each theme's primary colour id
         * must sit two ids after the previous one; for example, theme_1_primary + 4 gives index 2,
         * theme_3, and an index past the sixteen entries throws.
         */
        private val ICONS = intArrayOf(
            R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4,
            R.drawable.theme_5, R.drawable.theme_6, R.drawable.theme_7, R.drawable.theme_8,
            R.drawable.theme_9, R.drawable.theme_10, R.drawable.theme_11, R.drawable.theme_12,
            R.drawable.theme_13, R.drawable.theme_14, R.drawable.theme_15, R.drawable.theme_16
        )
    }
}
