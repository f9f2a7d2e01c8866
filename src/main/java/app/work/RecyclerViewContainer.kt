/*
 * Inflates the notes page layout and keeps its root and list view, so fragments reach the list
 * without repeated lookups.
 */
package app.work

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R

/** View binding of layout fragment_notes: a page holding one list. */
class RecyclerViewContainer(private val rootView: View, @JvmField val recyclerView: RecyclerView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecyclerViewContainer {
            val root = inflater.inflate(R.layout.fragment_notes, parent, attachToParent)
            // If the layout has no recyclerView id the lookup is null, and the non-null
            // constructor parameter throws here.
            return RecyclerViewContainer(root, root.findViewById(R.id.recyclerView))
        }
    }
}
