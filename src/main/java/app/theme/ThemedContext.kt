/*
 * Wraps a context with theme resource 0 and lets a caller swap in a ready-made theme; while
 * overrideTheme is null, getTheme falls back to the wrapper's own.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper

/** A context that answers with [overrideTheme] once it is set. */
class ThemedContext(base: Context) : ContextThemeWrapper(base, 0) {
    var overrideTheme: Resources.Theme? = null

    override fun getTheme(): Resources.Theme = overrideTheme ?: super.getTheme()

    /**
     * Must run before the wrapper's resources or theme are first used, or ContextThemeWrapper
     * throws IllegalStateException.
     */
    fun applyConfiguration(configuration: Configuration) = applyOverrideConfiguration(configuration)
}
