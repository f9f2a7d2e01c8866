/*
 * Turns a tap on a main-screen add button into an explicit intent for the matching editor, started
 * from the held MainActivity.
 */
package app.notes.ui

import android.content.Intent
import android.view.View
import com.brilarix.simplenote.activities.MainActivity
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.activities.TakeNoteActivity

/** The main screen's FABs: kind 0 starts a new text note, kind 1 a new checklist. */
class NewNoteClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0, not only 1, opens the checklist editor.
        val target = if (kind == 0) TakeNoteActivity::class.java else MakeListActivity::class.java
        activity.startActivity(Intent(activity, target))
    }
}
