/*
 * Inflates the progress layout with no parent, so the root's layout_ attributes are ignored, and
 * casts the root to RelativeLayout.
 */
package dialog

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.brilarix.simplenote.R

/** The "adding images" progress dialog's layout (dialog_progress). */
class DialogBinding(val root: RelativeLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            DialogBinding(inflater.inflate(R.layout.dialog_progress, null, false) as RelativeLayout)
    }
}
