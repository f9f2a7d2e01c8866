/*
 * Reads and replaces the list of notification URIs a Cursor watches through a ContentResolver.
 */
package app.cursor

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

object CursorNotifications {
    fun getNotificationUris(cursor: Cursor): List<Uri> {
        // Throws NullPointerException when the cursor reports no list.
        return cursor.notificationUris!!
    }

    fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
        cursor.setNotificationUris(cr, uris)
    }
}
