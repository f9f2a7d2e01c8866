/*
 * Wraps one settings row and finds its title and value text by id in the given view; the row view
 * itself serves as the root and the click target.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R

/** View binding of R.layout.preference, one settings row: its title and current value. */
class PreferenceBinding(val layout: View, val title: TextView, val value: TextView) : ViewBinding {
    override fun getRoot(): View = layout

    companion object {
        @JvmStatic
        fun bind(view: View) =
            PreferenceBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.value))
    }
}
