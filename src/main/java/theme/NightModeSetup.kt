/*
 * Sets AppCompat's default night mode from the stored theme setting.
 */
package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import preferences.Preferences

/** Applies the theme setting ("light", "dark", "followSystem") as the app's night mode. */
object NightModeSetup {

    @JvmStatic
    fun init(context: Context) {
        // Any value other than "light" or "dark", null included, follows the system.
        AppCompatDelegate.setDefaultNightMode(when (Preferences.getInstance(context).theme.value) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })
    }
}
