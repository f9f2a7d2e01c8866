package app.notes.ui;

import Q.G_2;

import app.settings.ui.NoteListFragment;
import app.work.RecyclerViewContainer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import n.q_2;
import t0.S_2;

/**
 * Only type 2 handles every callback; types 0 and 1 react in c alone.
 */
public final class RecyclerDataObserver extends S_2 {

    // 0: target is a NoteListContainer, 1: a NoteListFragment, 2: a RecyclerView
    public final int type;
    public final Object target;

    @Override
    public final void c(int positionStart, int itemCount) {
        switch (type) {
            case 0:
                ((NoteListContainer) target).getBinding().recyclerView.d0(positionStart);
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
                        rv.d0(positionStart);
                        return;
                    }
                    return;
                }
                return;
            default:
                RecyclerView rv2 = (RecyclerView) target;
                rv2.i(null);
                q_2 helper = rv2.r;
                // A range of zero or fewer items queues nothing.
                if (itemCount < 1) {
                    helper.getClass();
                    return;
                }
                ArrayList pendingUpdates = (ArrayList) helper.c;
                pendingUpdates.add(helper.l(null, 1, positionStart, itemCount));
                // Each kind uses its own bit: 1 here, 2 in e, 4 in b, 8 in d, so a records which
                // kinds are pending.
                helper.a |= 1;
                // Only the first queued entry schedules; later entries join the batch already
                // scheduled.
                if (pendingUpdates.size() == 1) {
                    scheduleUpdate();
                }
                return;
        }
    }

    @Override
    public void e(int positionStart, int itemCount) {
        int type2 = type;
        if (type2 != 2) {
            return;
        }
        RecyclerView rv = (RecyclerView) target;
        rv.i(null);
        q_2 helper = rv.r;
        if (itemCount < 1) {
            helper.getClass();
            return;
        }
        ArrayList pendingUpdates = (ArrayList) helper.c;
        pendingUpdates.add(helper.l(null, 2, positionStart, itemCount));
        helper.a |= 2;
        if (pendingUpdates.size() == 1) {
            scheduleUpdate();
        }
    }

    @Override
    public void a() {
        int type2 = type;
        if (type2 != 2) {
            return;
        }
        RecyclerView rv = (RecyclerView) target;
        rv.i(null);
        rv.t0_3.f = true;
        rv.W(true);
        if (!rv.r.j()) {
            rv.requestLayout();
        }
    }

    @Override
    public void b(int positionStart, int itemCount, Object payload) {
        int type2 = type;
        if (type2 != 2) {
            return;
        }
        RecyclerView rv = (RecyclerView) target;
        rv.i(null);
        q_2 helper = rv.r;
        if (itemCount < 1) {
            helper.getClass();
            return;
        }
        ArrayList pendingUpdates = (ArrayList) helper.c;
        pendingUpdates.add(helper.l(payload, 4, positionStart, itemCount));
        helper.a |= 4;
        if (pendingUpdates.size() == 1) {
            scheduleUpdate();
        }
    }

    @Override
    public void d(int fromPosition, int toPosition) {
        int type2 = type;
        if (type2 != 2) {
            return;
        }
        RecyclerView rv = (RecyclerView) target;
        rv.i(null);
        q_2 helper = rv.r;
        helper.getClass();
        // Here the two ints are positions, not a count; a move onto itself queues nothing.
        if (fromPosition == toPosition) {
            return;
        }
        ArrayList pendingUpdates = (ArrayList) helper.c;
        pendingUpdates.add(helper.l(null, 8, fromPosition, toPosition));
        helper.a |= 8;
        if (pendingUpdates.size() == 1) {
            scheduleUpdate();
        }
    }

    // Posts the pending adapter updates on the next animation frame, or re-lays out right away
    public void scheduleUpdate() {
        RecyclerView rv = (RecyclerView) this.target;
        // Posts only when both F and E are set; otherwise sets M_3 and requests a layout instead.
        if (rv.F && rv.E) {
            Runnable runnable = rv.v;
            G_2.m(rv, runnable);
            return;
        }
        rv.M_3 = true;
        rv.requestLayout();
    }

    /**
     * type must match the target's class; any value other than 0 or 1 takes the RecyclerView
     * branch in c and casts target.
     */
    public RecyclerDataObserver(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }
}
