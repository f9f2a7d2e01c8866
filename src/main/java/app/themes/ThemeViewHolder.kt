/*
 * Holds the ImageView with id image from an inflated item_theme row, looked up once per holder.
 */
package app.themes

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.simplenote.R

class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
}
