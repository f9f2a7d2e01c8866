/*
 * Loads a drawable through ResourcesCompat with the given theme, so theme attributes inside it
 * resolve. The result is nullable.
 */
package app.drawable

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object DrawableLoader {
    @JvmStatic
    fun load(resources: Resources, resId: Int, theme: Resources.Theme): Drawable? = ResourcesCompat.getDrawable(resources, resId, theme)
}
