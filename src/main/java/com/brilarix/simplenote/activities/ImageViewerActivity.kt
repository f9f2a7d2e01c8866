/*
 * Loads the note's image names from the database off the main thread, then pages through them in a
 * horizontal RecyclerView that PagerSnapHelper snaps one image at a time. NoteList keeps the names
 * that deletion edits, while the adapter only ever gets copies of them. The toolbar counter
 * listens to both adapter changes and scrolling. Each delete records the file's URI and resets the
 * result with all URIs so far.
 */
package com.brilarix.simplenote.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.ImageAdapter
import app.notes.core.NoteUtils
import app.notes.list.NoteList
import app.notes.ui.ToolbarTitleUpdater
import app.work.ViewBinding
import com.brilarix.simplenote.R
import com.brilarix.simplenote.room.SimpleNoteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.NoteEditorViewModel
import java.io.File

/**
 * Shows the images of the note NOTE_ID one per page, starting at POSITION, with "n / total" in the
 * toolbar. Deleting drops the shown image; the deleted files' URIs go back as DELETED_IMAGES.
 */
class ImageViewerActivity : AppCompatActivity() {

    private val deletedImages = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val imageRoot = NoteEditorViewModel.imageRoot(this)
        val adapter = ImageAdapter(imageRoot) {}
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)

        // A missing NOTE_ID reads as 0; when no note is found, the list is empty.
        val noteId = intent.getLongExtra("NOTE_ID", 0)
        lifecycleScope.launch {
            // The query runs on the IO dispatcher, and the rest resumes on lifecycleScope's main
            // thread.
            val note = withContext(Dispatchers.IO) {
                SimpleNoteDatabase.getDatabase(this@ImageViewerActivity).noteDao().findNoteById(noteId)
            }
            val images = NoteList(note?.images.orEmpty().toMutableList())
            val counter = ToolbarTitleUpdater(layoutManager, binding, images)
            adapter.registerAdapterDataObserver(counter)
            // Scrolls and layouts after a removal move the shown page: same counter.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
                    counter.onItemRangeRemoved(0, 0)
            })
            // A copy is submitted, so later removeAt calls on images.notes leave the adapter's
            // list untouched, and each resubmission is a new instance that ListAdapter will diff.
            adapter.submitList(images.notes.toList())
            binding.recyclerView.scrollToPosition(intent.getIntExtra("POSITION", 0))

            NoteUtils.addMenuAction(binding.toolbar.menu, R.string.delete_image, 0) {
                // With the snap helper at rest, one page fills the view, so the first visible item
                // is the one shown.
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    deletedImages.add(Uri.fromFile(File(imageRoot, images.notes.removeAt(position))))
                    setResult(RESULT_OK, Intent().putParcelableArrayListExtra("DELETED_IMAGES", deletedImages))
                    // Deleting the last image closes the viewer with the result already set.
                    if (images.notes.isEmpty()) finish() else adapter.submitList(images.notes.toList())
                }
            }
        }
    }
}
