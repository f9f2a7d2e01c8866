/*
 * Keeps normal cursor movement in an editable body but checks each finger lift for a link first.
 */
package movement

import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * The note body's movement method: editing and selecting as usual, while a tap that lifts on a
 * link hands its URLSpan to [onLinkClick] instead of moving the cursor.
 */
class LinkMovementHelper(private val onLinkClick: (URLSpan) -> Any?) : ArrowKeyMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            // Touch coordinates are relative to the view, so removing the padding and adding the
            // scroll gives layout coordinates, and from those come the line and then the character
            // offset.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val x = event.x - widget.totalPaddingLeft + widget.scrollX
            val offset = layout.getOffsetForHorizontal(line, x)
            // When several links cover the offset, only the first is used.
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                onLinkClick(link)
                // Returning true consumes the lift, so the cursor stays where it was.
                return true
            }
        }
        // All other events, and a lift away from any link, keep the usual editing behaviour.
        return super.onTouchEvent(widget, buffer, event)
    }
}
