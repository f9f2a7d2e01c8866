/*
 * Holds a checklist card's root and its title, date and items views, looked up by id once at
 * inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R

/** View binding of layout item_check: a checklist's card in a notes list. */
class ItemCheckBinding(
    private val rootView: View,
    val titleView: TextView,
    val dateView: TextView,
    val itemsView: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCheckBinding {
            val root = inflater.inflate(R.layout.item_check, parent, attachToParent)
            // A missing id makes findViewById return null, which the non-null constructor
            // parameters reject with a NullPointerException.
            return ItemCheckBinding(root, root.findViewById(R.id.titleView), root.findViewById(R.id.dateView),
                root.findViewById(R.id.itemsView))
        }
    }
}
