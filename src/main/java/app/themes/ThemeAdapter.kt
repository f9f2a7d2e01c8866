/*
 * Shows each Theme as an icon in a RecyclerView list, inflating item_theme rows and binding a
 * click listener that passes the row's theme to callback.applyColors.
 */
package app.themes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.Theme
import app.support.helpers.ResourceHelper
import com.brilarix.simplenote.R

class ThemeAdapter(
    activity: FragmentActivity,
    private val themes: ArrayList<Theme>,
    val callback: ResourceHelper
) : RecyclerView.Adapter<ThemeViewHolder>() {

    /**
     * Kept for inflating rows and loading drawables.
     */
    private val context: Context = activity

    override fun getItemCount(): Int = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false)
        return ThemeViewHolder(v)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes[position]

        val image = holder.image
        // The first position always shows the auto_theme drawable instead of its theme's iconRes
        // and gets listener mode 0. ThemeClickListener handles both modes the same way.
        if (position == 0) {
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.auto_theme))
            image.setOnClickListener(ThemeClickListener(this, theme, 0))
        } else {
            image.setImageDrawable(ContextCompat.getDrawable(context, theme.iconRes))
            image.setOnClickListener(ThemeClickListener(this, theme, 1))
        }
    }
}
