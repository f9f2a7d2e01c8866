/*
 * Builds the note editor's action bar for selected text. Starting it flags the editor as in action
 * mode and adds six actions, and ending it clears the flag again.
 */
package app.notes.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.notes.core.NoteUtils;

import com.brilarix.simplenote.R;
import com.brilarix.simplenote.activities.TakeNoteActivity;

public final class NoteActionModeCallback implements ActionMode.Callback {

    public final TakeNoteActivity activity;

    public NoteActionModeCallback(TakeNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.getBinding().editor.setActionModeOn(true);

        if (menu != null) {
            try {
                // Each item gets a MenuItemClickListener bound to the same mode and an index from
                // 0 to 5, in the order the items are added. If adding throws, the trace is printed
                // and the remaining items are skipped, but the mode still starts.
                NoteUtils.addMenuAction(menu, R.string.action_share, 0, new MenuItemClickListener(activity, mode, 0));
                NoteUtils.addMenuAction(menu, R.string.action_color, 0, new MenuItemClickListener(activity, mode, 1));
                NoteUtils.addMenuAction(menu, R.string.action_lock, 0, new MenuItemClickListener(activity, mode, 2));
                NoteUtils.addMenuAction(menu, R.string.title_alarm, 0, new MenuItemClickListener(activity, mode, 3));
                NoteUtils.addMenuAction(menu, R.string.copy, 0, new MenuItemClickListener(activity, mode, 4));
                NoteUtils.addMenuAction(menu, R.string.delete, 0, new MenuItemClickListener(activity, mode, 5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false leaves the menu built in onCreateActionMode unchanged.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Nothing is handled here; each item was given its own listener when it was added.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        activity.getBinding().editor.setActionModeOn(false);
    }
}
