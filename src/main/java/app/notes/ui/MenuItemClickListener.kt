/*
 * Carries out one entry of the editor's selection menu, chosen by the index given at construction
 * rather than by the MenuItem, which goes unread. Each branch works on the activity's title and
 * body fields or on its view model. The action mode is finished afterwards whatever the index,
 * unknown ones included.
 */
package app.notes.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.ActionMode
import android.view.MenuItem
import app.settings.ui.ThemeTabsFragment
import com.brilarix.simplenote.activities.TakeNoteActivity
import model.Folder

/**
 * The actions of the body's selection mode (NoteActionModeCallback), by index: 0 share the note's
 * text, 1 colour (the theme sheet), 2 lock or unlock (a locked note's text can't be changed),
 * 3 alarm, 4 copy the selection, 5 move the note to the trash. Each ends the mode.
 */
class MenuItemClickListener(val activity: TakeNoteActivity, val mode: ActionMode, val index: Int) :
    (MenuItem) -> Unit {

    override fun invoke(item: MenuItem) {
        val binding = activity.binding
        val body = binding.EnterBody
        when (index) {
            0 -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, binding.EnterTitle.text.toString())
                    .putExtra(Intent.EXTRA_TEXT, body.text.toString())
                activity.startActivity(Intent.createChooser(intent, null))
            }
            1 -> ThemeTabsFragment().show(activity.supportFragmentManager, null)
            // The lock state is read from the body alone: no filters means lock, and any filter
            // means unlock. The title always gets the same array. The filter returns null for an
            // empty field, so the edit is kept; otherwise it returns the replaced text. Example:
            // in body abc, typing x at the end replaces nothing with nothing, and deleting b puts
            // b back.
            2 -> {
                // A locked field keeps its text: every edit is replaced by what it would change.
                val filters = if (body.filters.isEmpty()) arrayOf(InputFilter { _, _, _, dest, start, end ->
                    if (dest.isEmpty()) null else dest.subSequence(start, end)
                }) else emptyArray()
                body.filters = filters
                binding.EnterTitle.filters = filters
            }
            // Reuses the alarm icon's own click handling.
            3 -> binding.imgAlarm.performClick()
            4 -> {
                // Start and end are put in order because a backward selection has its start after
                // its end. With no selection, the copy is empty.
                val text = body.text!!.subSequence(minOf(body.selectionStart, body.selectionEnd), maxOf(body.selectionStart, body.selectionEnd))
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(binding.EnterTitle.text, text))
            }
            5 -> {
                activity.viewModel.folder = Folder.DELETED
                activity.finish()
            }
        }
        mode.finish()
    }
}
