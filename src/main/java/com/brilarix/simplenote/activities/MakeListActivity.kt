package com.brilarix.simplenote.activities

import adapters.ChecklistAdapter
import callbacks.ItemChangeListener
import app.ui.checklist.ChecklistItemHolder
import model.ChecklistItem
import model.NoteType
import tasks.ChecklistMenuListener
import titles.TitleChangeListener
import app.notes.ui.NoteEditorActivity
import app.notes.core.NoteUtils
import watchers.AddItemClickListener
import android.content.Intent
import app.work.ViewUtilsBase
import com.brilarix.simplenote.R

class MakeListActivity : NoteEditorActivity(NoteType.LIST) {

    lateinit var adapter: ChecklistAdapter

    fun getChecklist() = viewModel

    override fun configure() {

        NoteUtils.configureEditor(binding().EnterTitle, TitleChangeListener(this, 1))

        // A new list starts with one blank item. This needs the adapter, so bindNoteData must
        // already have run.
        if (noteData().isNewNote && noteData().checklistItems.isEmpty()) addNewItem()

    }

    override fun bindNoteData() {

        super.bindNoteData()

        val marginPx = resources.displayMetrics.density * 2

        adapter = ChecklistAdapter(noteData().itemStyle, marginPx,

            noteData().checklistItems, ItemChangeListener(this, 25))

        binding().itemList.adapter = adapter

    }

    override fun setupListeners() {

        super.setupListeners()

        binding().addItemButton.setOnClickListener(AddItemClickListener(this, 4))

        // Sharing a list sends its rows as text, one "[✓] item" or "[ ] item" line each.
        NoteUtils.addMenuAction(binding.Toolbar.menu, R.string.action_share, 0) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, binding.EnterTitle.text.toString())
                .putExtra(Intent.EXTRA_TEXT, ViewUtilsBase.toChecklistText(viewModel.items))
            startActivity(Intent.createChooser(intent, null))
        }

    }

    /**
     * Appends at the end. With 3 items the new one gets index 3, and exactly one insertion is
     * announced at that position.
     */
    fun addNewItem() {

        val newItemIndex = noteData().checklistItems.size

        val newItem = ChecklistItem(String(), false)

        noteData().checklistItems.add(newItem)

        adapter.notifyItemRangeInserted(newItemIndex, 1)

        binding().itemList.post(ChecklistMenuListener(newItemIndex, 2, this))

    }

    /**
     * Recursively skips checked items after startIndex and focuses the first unchecked one. A next
     * item with no view holder yet (off screen, or not laid out) is scrolled to and tried again
     * after layout; past the last item, a new item is appended.
     */
    fun focusNextUnchecked(startIndex: Int) {

        val holder = binding().itemList.findViewHolderForAdapterPosition(startIndex + 1)

            as ChecklistItemHolder?

        if (holder != null) {

            if (holder.itemBinding.checkBox.isChecked) focusNextUnchecked(
                startIndex + 1)

            else holder.itemBinding.itemText.requestFocus()

        }

        else if (startIndex + 1 < noteData().checklistItems.size) {

            binding().itemList.scrollToPosition(startIndex + 1)

            binding().itemList.post { focusNextUnchecked(startIndex) }

        }

        else addNewItem()

    }

}
