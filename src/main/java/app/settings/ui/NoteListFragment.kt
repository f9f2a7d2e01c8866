/*
 * Shows one page of notes in a list or a two-column staggered grid, set up from the preferences of
 * the activity-scoped view model. onCreateView builds the binding and adapter, onViewCreated then
 * feeds the adapter from notes(), and onDestroyView drops the binding. The adapter reports taps
 * and long presses by position through PositionListener; onClick and onPosition turn the position
 * back into a note for the item hooks, which subclasses may replace along with notes().
 */
package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import adapters.NoteAdapter
import app.notes.ui.RecyclerDataObserver
import app.work.RecyclerViewContainer
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import listeners.PositionListener
import model.Folder
import model.NoteEntity
import model.NoteType
import viewmodel.NoteViewModel

/**
 * A page listing notes: its "page" argument (from the navigation graph) picks them, see
 * NoteViewModel.pageNotes. A tap opens the note in its editor, a long press offers to move it to
 * the trash.
 */
open class NoteListFragment : Fragment(), PositionListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: RecyclerViewContainer? = null

    /**
     * Scoped to the host activity, so all of that activity's fragments share one instance.
     */
    val viewModel: NoteViewModel by activityViewModels()

    lateinit var adapter: NoteAdapter

    fun viewModel() = viewModel

    /** The notes this page shows. */
    open fun notes(): LiveData<List<NoteEntity>> = viewModel.pageNotes(requireArguments().getString("page", "all"))

    open fun onItemClick(note: NoteEntity) {
        // Text notes open in mode 0, every other type in mode 1.
        ItemClickHandler(this, note, if (note.baseNote.type == NoteType.NOTE) 0 else 1).open()
    }

    open fun onItemLongClick(note: NoteEntity) {
        // The note moves to DELETED only on the positive button; the null cancel listener just
        // closes the dialog.
        MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.delete_note_confirm)
            .setPositiveButton(R.string.move_to_trash) { _, _ ->
                viewModel.launchInBackground { viewModel.database.noteDao().move(note.id, Folder.DELETED) }
            }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerViewContainer.inflate(inflater, container, false)
        this.binding = binding
        val preferences = viewModel.preferences
        // The preferences are read once here, so later changes to them show only in a newly
        // created view.
        adapter = NoteAdapter(preferences.textSize.value!!, preferences.dateFormat.value!!,
            preferences.maxItems.value!!, preferences.maxLines.value!!, this)
        // Registered before onViewCreated submits anything, so it also sees the first list.
        adapter.registerAdapterDataObserver(RecyclerDataObserver(this, 1))
        // Any view value other than "grid", including null, picks the single-column list.
        binding.recyclerView.layoutManager = if (preferences.view.value == "grid")
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so updates stop when the view is destroyed and a rebuilt
        // view does not stack a second observer.
        notes().observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onClick(position: Int) {
        // A stale position past the end of a shrunken list yields no note, and the tap is ignored.
        onItemClick(adapter.notes.getOrNull(position) ?: return)
    }

    override fun onPosition(position: Int) {
        onItemLongClick(adapter.notes.getOrNull(position) ?: return)
    }
}
