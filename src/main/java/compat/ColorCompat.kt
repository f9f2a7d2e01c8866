/*
 * Resolves a colour resource through ContextCompat, which also works on API levels older than
 * Context.getColor.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ColorCompat {
    /** The colour of a colour resource, for the context's theme. */
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)
}
