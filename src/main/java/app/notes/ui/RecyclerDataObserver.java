package app.notes.ui;

import app.settings.ui.NoteListFragment;
import app.work.RecyclerViewContainer;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Scrolls a notes list to the rows inserted into its adapter. Type 2 stood for RecyclerView's own
 * data observer, built on RecyclerView's package-private internals; RecyclerView registers that
 * observer itself in setAdapter, so nothing here reaches type 2 and it does nothing.
 */
public final class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {

    // 0: target is a NoteListContainer, 1: a NoteListFragment, 2: a RecyclerView
    public final int type;
    public final Object target;

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        switch (type) {
            case 0:
                ((NoteListContainer) target).getBinding().recyclerView.smoothScrollToPosition(positionStart);
                return;
            case 1:
                NoteListFragment fragment = (NoteListFragment) target;
                if (itemCount <= 0) {
                    return;
                }
                RecyclerViewContainer container = fragment.binding;
                // Both the binding and its RecyclerView may be null; either case returns without
                // effect.
                if (container != null) {
                    RecyclerView rv = (RecyclerView) container.recyclerView;
                    if (rv != null) {
                        rv.smoothScrollToPosition(positionStart);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * type must match the target's class: 0 a NoteListContainer, 1 a NoteListFragment.
     */
    public RecyclerDataObserver(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }
}
