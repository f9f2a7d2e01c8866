/*
 * Turns the chosen dialog entry into an intent for the tapped link's URL and opens it through a
 * chooser with no title. Index 0 views the URL. Every other index writes a mail, addressed to the
 * URL only when it starts with mailto: and otherwise to no one, with the URL always added as the
 * text.
 */
package app.notes.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import com.brilarix.simplenote.activities.TakeNoteActivity

/**
 * The choice made in the dialog of a link tapped in the body: item 0 opens the link, item 1
 * writes a mail (to the address of a mailto link, or with the link as its text).
 */
class LinkClickListener(val activity: TakeNoteActivity, val kind: Int, val span: URLSpan) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val url = span.url
        val intent = if (which == 0) Intent(Intent.ACTION_VIEW, Uri.parse(url))
        else Intent(Intent.ACTION_SENDTO, Uri.parse(if (url.startsWith("mailto:")) url else "mailto:"))
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
