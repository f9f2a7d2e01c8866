/*
 * Declares the four list settings that Preferences reads and stores; each default must be one of
 * its own stored values.
 */
package preferences

import com.brilarix.simplenote.R

/** The list settings of the settings page. */
object ListPreference {
    /**
     * These stored values are saved to disk and compared elsewhere, NightModeSetup included, so a
     * renamed value no longer matches settings already saved.
     */
    val VIEW = ListInfo("view", R.string.view, R.array.view_entries, arrayOf("list", "grid"), "list")

    val THEME = ListInfo(
        "theme", R.string.theme, R.array.theme_entries,
        arrayOf("light", "dark", "followSystem"), "followSystem"
    )

    val DATE_FORMAT = ListInfo(
        "dateFormat", R.string.date_format, R.array.date_format_entries,
        arrayOf("relative", "absolute", "none"), "relative"
    )

    val TEXT_SIZE = ListInfo(
        "textSize", R.string.text_size, R.array.text_size_entries,
        arrayOf("small", "medium", "large"), "medium"
    )
}
