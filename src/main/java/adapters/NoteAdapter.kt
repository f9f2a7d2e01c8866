/*
 * Renders the notes list with two row kinds, chosen by the note's type: NOTE becomes a text card
 * and any other type becomes a checklist card. submitList replaces notes and dispatches a diff,
 * matching rows by id and comparing whole entries for changes. Both kinds share bind for their
 * title and date. Checklist cards set their text sizes here, while text cards get their size and
 * line settings through their holder's constructor. One PrettyTime and one date formatter serve
 * every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.checklist.SimpleItemHolder
import app.ui.checklist.SizedTextHolder
import databinding.ItemCheckBinding
import databinding.ItemTextBinding
import listeners.PositionListener
import model.NoteEntity
import model.NoteType
import org.ocpsoft.prettytime.PrettyTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rows of a notes list: text notes as SizedTextHolder cards (body cut to [maxLines] lines),
 * checklists as SimpleItemHolder cards (their first [maxItems] items), dated as [dateFormat] says
 * ("relative", "absolute" or "none") and sized as [textSize] says.
 */
class NoteAdapter(
    val textSize: String,
    val dateFormat: String,
    val maxItems: Int,
    val maxLines: Int,
    val listener: PositionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var notes: List<NoteEntity> = emptyList()
        private set

    private val prettyTime = PrettyTime()

    private val dateFormatter = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

    /** Shows [list], telling the list which rows came, went or changed (so inserts scroll into view). */
    fun submitList(list: List<NoteEntity>) {
        // The previous list is kept before notes is swapped, so the diff can compare against it.
        // calculateDiff runs synchronously on the calling thread.
        val old = notes
        notes = list
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            // The same id marks one row across both lists. Its contents are then compared with
            // equals, and a false result rebinds the row.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].id == list[newPosition].id
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == list[newPosition]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = notes.size

    /**
     * The enum ordinal serves as the view type, so onCreateViewHolder can compare it with
     * NoteType.NOTE.ordinal.
     */
    override fun getItemViewType(position: Int) = notes[position].baseNote.type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == NoteType.NOTE.ordinal) SizedTextHolder(ItemTextBinding.inflate(inflater, parent, false),
            dateFormat, textSize, maxLines, maxLines, listener, prettyTime, dateFormatter)
        else SimpleItemHolder(ItemCheckBinding.inflate(inflater, parent, false), listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = notes[position].baseNote
        if (holder is SizedTextHolder) {
            bind(holder.binding.titleView, holder.binding.dateView, note.title, note.timestamp)
            holder.binding.contentView.text = note.body
            // An empty body hides its view, so the card shows no blank area.
            holder.binding.contentView.visibility = if (note.body.isEmpty()) View.GONE else View.VISIBLE
        } else {
            val binding = (holder as SimpleItemHolder).binding
            bind(binding.titleView, binding.dateView, note.title, note.timestamp)
            // Only the first maxItems items are shown, one per line, each with a ticked or empty
            // box. A maxItems of 0 gives empty text, and a list shorter than maxItems shows every
            // item.
            binding.itemsView.text = note.items.take(maxItems)
                .joinToString("\n") { (if (it.checked) "\u2611 " else "\u2610 ") + it.body }
            // Any textSize other than small or large gets the middle size, and the title is always
            // two larger. Example: large gives 18 for the title and 16 for the date and the items.
            val size = when (textSize) { "small" -> 12f; "large" -> 16f; else -> 14f }
            binding.titleView.setTextSize(2, size + 2)
            binding.dateView.setTextSize(2, size)
            binding.itemsView.setTextSize(2, size)
        }
    }

    private fun bind(titleView: TextView, dateView: TextView, title: String, timestamp: Long) {
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        // Every format other than relative, none included, is still written as an absolute date;
        // none only hides the view.
        dateView.text = when (dateFormat) {
            "relative" -> prettyTime.format(Date(timestamp))
            else -> dateFormatter.format(Date(timestamp))
        }
        dateView.visibility = if (dateFormat == "none") View.GONE else View.VISIBLE
    }
}
