/*
 * Builds one editable checklist row. It sizes the text, then wires the text field, action button,
 * checkbox and drag handle to listeners that each read this holder's adapter position. The passed
 * listener gives access to the activity whose checklist the text watcher and checkbox listener
 * update. The touch helper starts drags from the handle.
 */
package app.ui.checklist

import layouts.ChecklistItemBinding
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import app.notes.core.NoteUtils
import app.settings.ui.DialogLambda
import com.google.android.material.button.MaterialButton
import handlers.ItemClickHandler
import ru.rambler.libs.swipe_layout.SwipeLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import callbacks.ItemChangeListener

class ChecklistItemHolder(
    val binding: ChecklistItemBinding,
    listener: ItemChangeListener,
    touchHelper: ItemTouchHelper,
    textSize: String
) : RecyclerView.ViewHolder(binding.root as SwipeLayout) {
    val itemBinding get() = binding

    /**
     * Returns bindingAdapterPosition, which is RecyclerView.NO_POSITION (-1) when the holder has
     * no bound position.
     */
    fun currentPosition() = bindingAdapterPosition

    init {
        // Maps the text-size preference to a size in sp. Any other string throws and the holder is
        // never built; this includes a different case such as "Medium".
        val f = when (textSize) {
            "medium" -> 16.0f
            "small" -> 14.0f
            "large" -> 18.0f
            else -> throw IllegalArgumentException("Invalid : $textSize")
        }
        (binding.editText as EditText).setTextSize(2, f)
        // Unit 2 above is TypedValue.COMPLEX_UNIT_SP. The editor is configured before the text
        // watcher is attached, so the watcher sees only later edits.
        NoteUtils.configureEditor(
            binding.editText as EditText, DialogLambda
                (listener, 2, this as ChecklistItemHolder)
        )
        (binding.editText as EditText).addTextChangedListener(
            ItemTextWatcher(
                listener,
                owner = this
            )
        )
        (binding.actionButton as MaterialButton)
            .setOnClickListener(
                ItemClickHandler(
                    listener,
                    3,
                    this as ChecklistItemHolder
                )
            )
        (binding.checkBox as CheckBox)
            .setOnCheckedChangeListener(
                CheckedChangeListener(
                    listener,
                    owner = this
                )
            )
        (binding.dragHandle as ImageButton)
            .setOnTouchListener(
                TouchDragListener(
                    touchHelper,
                    owner = this
                )
            )
    }
}
