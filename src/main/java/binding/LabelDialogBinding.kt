/*
 * Inflates the label field layout with no parent and keeps the input layout and its edit text.
 */
package binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** View binding of R.layout.dialog_label, the text field of the add and rename label dialogs. */
class LabelDialogBinding(val layout: TextInputLayout, val editText: TextInputEditText) : ViewBinding {
    override fun getRoot(): TextInputLayout = layout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LabelDialogBinding {
            // The layout's root must be a TextInputLayout, or the cast throws; with no parent, its
            // layout_ attributes are dropped.
            val root = inflater.inflate(R.layout.dialog_label, null, false) as TextInputLayout
            return LabelDialogBinding(root, root.findViewById(R.id.editText))
        }
    }
}
