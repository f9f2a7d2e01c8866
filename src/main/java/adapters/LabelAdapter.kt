/*
 * Lists label names as plain text rows. setLabels swaps in the whole list and rebinds every row,
 * with no diffing. A tap on a row builds a fresh menu whose two entries each pass the fragment, a
 * kind number and that row's label to DialogLambda.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.ui.DialogLambda
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.CatelogryFragment
import dialogs.MenuDialog

/** The rows of the labels page; tapping a label offers to rename or delete it. */
class LabelAdapter(val fragment: CatelogryFragment) : RecyclerView.Adapter<LabelAdapter.Holder>() {

    private var labels: List<String> = emptyList()

    fun setLabels(labels: List<String>) {
        this.labels = labels
        notifyDataSetChanged()
    }

    override fun getItemCount() = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_label, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val label = labels[position]
        holder.view.text = label
        // The listener is set again on every bind, so it captures the label now at this position
        // and not the one the recycled view showed before.
        holder.view.setOnClickListener {
            val menu = MenuDialog(fragment.requireContext())
            MenuDialog.add(menu, R.string.rename_label, DialogLambda(fragment, 0, label))
            MenuDialog.add(menu, R.string.delete_label_title, DialogLambda(fragment, 1, label))
            menu.show()
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)
}
