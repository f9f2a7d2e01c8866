/*
 * Adapter observer built from a layout manager, a toolbar binding and a NoteList. It reacts only
 * to removals, not to inserts or changes.
 */
package app.notes.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.notes.list.NoteList;
import app.work.ViewBinding;

public final class ToolbarTitleUpdater extends RecyclerView.AdapterDataObserver {

    public final LinearLayoutManager layoutManager;
    public final ViewBinding toolbarBinding;
    public final NoteList noteListHolder;

    // Shows "current / total" in the toolbar once items are removed
    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        int position = layoutManager.findFirstVisibleItemPosition();
        // The position counts from 0, hence the +1: first visible row 0 with 5 notes gives 1 / 5.
        // With nothing visible the manager returns -1, which gives 0 / size.
        String text = (position + 1) + " / " + noteListHolder.notes.size();
        ((MaterialToolbar) toolbarBinding.toolbar).setTitle(text);
    }

    public ToolbarTitleUpdater(LinearLayoutManager layoutManager, ViewBinding toolbarBinding, NoteList noteListHolder) {
        this.layoutManager = layoutManager;
        this.toolbarBinding = toolbarBinding;
        this.noteListHolder = noteListHolder;
    }
}
