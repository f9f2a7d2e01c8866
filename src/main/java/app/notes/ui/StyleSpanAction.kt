/*
 * Wraps a character style as a (start, end) function, so a range chosen in the text editor can
 * style that part of the body.
 */
package app.notes.ui

import android.text.style.CharacterStyle
import app.notes.core.NoteUtils
import com.brilarix.simplenote.activities.TakeNoteActivity

/** Puts [style] on the body's range (start, end) of [activity]. */
class StyleSpanAction(val activity: TakeNoteActivity, val style: CharacterStyle) : (Int, Int) -> Unit {
    override fun invoke(start: Int, end: Int) {
        NoteUtils.applySpan(activity.binding.EnterBody.text!!, style, start, end)
    }
}
