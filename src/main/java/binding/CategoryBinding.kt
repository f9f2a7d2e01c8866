/*
 * Inflates the labels page without attaching it and keeps its root frame, label list and
 * empty-state image.
 */
package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R

/** View binding of R.layout.fragment_category, the labels page. */
class CategoryBinding(
    private val rootView: FrameLayout,
    val recyclerView: RecyclerView,
    val emptyView: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CategoryBinding {
            // The parent only supplies layout parameters, since attaching is off; the cast throws
            // unless the layout's root is a FrameLayout.
            val root = inflater.inflate(R.layout.fragment_category, parent, false) as FrameLayout
            return CategoryBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.emptyView))
        }
    }
}
