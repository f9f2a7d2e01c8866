/*
 * Inflates the image viewer layout and keeps its root, toolbar and image list in fields for the
 * activity to use.
 */
package app.work

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.simplenote.R
import com.google.android.material.appbar.MaterialToolbar

/** The image viewer's layout (activity_image_viewer): a toolbar over the image pager. */
class ViewBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewBinding {
            // With no parent, the root's layout_ attributes are not applied; the cast throws if
            // the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_image_viewer, null, false) as LinearLayout
            return ViewBinding(root, root.findViewById(R.id.viewerToolbar), root.findViewById(R.id.viewerImages))
        }
    }
}
