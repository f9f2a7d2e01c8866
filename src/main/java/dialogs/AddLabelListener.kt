/*
 * Reads the dialog's text when its positive button is pressed and passes the trimmed name on.
 * Blank or whitespace-only input does nothing, not even a toast.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import binding.LabelDialogBinding
import com.brilarix.simplenote.R

/**
 * Positive button of the add-label dialog: a non-empty, trimmed name is handed to [insertLabel].
 * [onAdded] runs when the label was new; an existing name shows a toast.
 */
class AddLabelListener(
    val binding: LabelDialogBinding,
    val insertLabel: (String, (Boolean) -> Unit) -> Unit,
    val onAdded: () -> Unit,
    val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val label = binding.editText.text.toString().trim()
        if (label.isNotEmpty()) {
            // The result arrives through the callback, so the toast or onAdded may run after the
            // dialog has closed.
            insertLabel(label) { inserted ->
                if (inserted) onAdded()
                else Toast.makeText(context, R.string.label_exists, Toast.LENGTH_LONG).show()
            }
        }
    }
}
