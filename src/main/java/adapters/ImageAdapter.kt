/*
 * Pages through a note's images, each named by a file name. ListAdapter diffs the names by string
 * equality, so a list with the same names in the same order changes nothing, and a renamed file
 * counts as a removal plus an insertion. The bitmap is decoded from disk each time a page is
 * bound.
 */
package adapters

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.simplenote.R
import java.io.File

/**
 * A note's images, one per page: each item is a file name under [imageRoot]. A tap hands the
 * image's position to [onClick].
 */
class ImageAdapter(private val imageRoot: File?, private val onClick: (Int) -> Unit) :
    ListAdapter<String, ImageAdapter.ImageHolder>(SameName) {

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val image = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false) as ImageView
        val holder = ImageHolder(image)
        /**
         * The position is read at tap time through the captured holder, so it stays right after
         * rows move.
         */
        image.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // With a null imageRoot, File treats the name as a path of its own. A file that can't be
        // decoded gives a null bitmap, which clears the view.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(File(imageRoot, getItem(position)).path))
    }

    /** [submitList] for callers that hold the list untyped. */
    @Suppress("UNCHECKED_CAST")
    fun setImages(images: List<Any?>) = submitList(images as List<String>)

    private object SameName : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
