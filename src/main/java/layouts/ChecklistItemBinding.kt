/*
 * Inflates one checklist row and wraps its views: inflate casts the layout's root to SwipeLayout,
 * looks up the action button, check box, drag handle and text field by id, and passes them to the
 * constructor.
 */
package layouts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R
import com.google.android.material.button.MaterialButton
import ru.rambler.libs.swipe_layout.SwipeLayout

/** View binding of R.layout.checklist_item, one checklist row. */
class ChecklistItemBinding(
    private val rootView: SwipeLayout,
    val actionButton: MaterialButton,
    val checkBox: CheckBox,
    val dragHandle: ImageButton,
    val editText: EditText
) : ViewBinding {
    /**
     * itemText and editText return the same view.
     */
    val itemText get() = editText

    override fun getRoot(): SwipeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChecklistItemBinding {
            val root = inflater.inflate(R.layout.checklist_item, parent, attachToParent)
            // The root must be a SwipeLayout and every id must be in the layout, because the
            // constructor takes only non-null views.
            return ChecklistItemBinding(
                root as SwipeLayout,
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.checkBox),
                root.findViewById(R.id.dragHandle),
                root.findViewById(R.id.editText)
            )
        }
    }
}
