/*
 * Holds a text note card's root, its title, date and content views, and the container layout. They
 * are found by id once at inflation, so binding a card needs no further lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R

/** View binding of layout item_text: a text note's card in a notes list. */
class ItemTextBinding(
    private val rootView: View,
    val titleView: TextView,
    val dateView: TextView,
    val contentView: TextView,
    val container: LinearLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTextBinding {
            val root = inflater.inflate(R.layout.item_text, parent, attachToParent)
            // Each id must exist in item_text, because a null from findViewById fails the non-null
            // parameters.
            return ItemTextBinding(root, root.findViewById(R.id.titleView), root.findViewById(R.id.dateView),
                root.findViewById(R.id.contentView), root.findViewById(R.id.container))
        }
    }
}
