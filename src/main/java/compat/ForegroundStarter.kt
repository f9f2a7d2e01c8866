/*
 * On API 26 and above, the started service must call startForeground within a few seconds; below
 * 26 this is a plain startService.
 */
package compat

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts a service that puts itself in the foreground (API 26+: startForegroundService). */
object ForegroundStarter {
    @JvmStatic
    fun start(context: Context, intent: Intent) = ContextCompat.startForegroundService(context, intent)
}
