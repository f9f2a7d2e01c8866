/*
 * Sets up a note-list row. One text-size preference sizes the title, the date, the content and
 * every child of the container. The content's visible lines are capped, and taps and long presses
 * go to the listener. The date format, formatter, PrettyTime and maxLines are only stored as
 * fields here.
 */
package app.ui.checklist

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.ocpsoft.prettytime.PrettyTime
import handlers.ItemClickHandler
import java.text.SimpleDateFormat
import databinding.ItemTextBinding
import listeners.PositionListener

class SizedTextHolder(
    val binding: ItemTextBinding,
    val dateFormat: String,
    val textSize: String,
    val maxLines: Int,
    lines: Int,
    listener: PositionListener,
    val prettyTime: PrettyTime,
    val dateFormatter: SimpleDateFormat
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Title size in sp: medium 16, large 18, small 14.
        val f1 = when (textSize) {
            "medium" -> 16.0f
            "large" -> 18.0f
            "small" -> 14.0f
            else -> throw IllegalArgumentException("Invalid : $textSize")
        }
        // Body text is 2 sp smaller than the title, so "small" gives 12 sp. Any other preference
        // string throws.
        val f = when (textSize) {
            "medium" -> 14.0f
            "large" -> 16.0f
            "small" -> 12.0f
            else -> throw IllegalArgumentException("Invalid : $textSize")
        }
        binding.titleView
            .setTextSize(
                2,
                f1
            )
        binding.dateView.setTextSize(
            2,
            f
        )
        binding.contentView.setTextSize(
            2,
            f
        )
        // Each container child is cast to TextView, so a child of any other type throws
        // ClassCastException.
        binding.container.children.forEach {
            (it as TextView)
                .setTextSize(
                    2,
                    f
                )
        }
        // The cap comes from the constructor's lines argument, not from the maxLines field.
        binding.contentView.setMaxLines(lines)
        binding.root
            .setOnClickListener(
                ItemClickHandler(
                    listener,
                    1,
                    this as RecyclerView.ViewHolder
                )
            )
        // kind = 0 makes LongClickListener cast its owner to SizedTextHolder.
        binding.root
            .setOnLongClickListener(
                LongClickListener(
                    listener,
                    this,
                    kind = 0
                )
            )
    }
}
