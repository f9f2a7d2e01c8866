/*
 * Turns a reminder broadcast into a notification for one note. onReceive reads the note id, type,
 * title and subtitle from the intent's extras, picks the list or text editor by type, and wraps an
 * intent for that editor in a pending intent that fires when the notification is tapped.
 */
package com.brilarix.simplenote.alarm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.MakeListActivity
import com.brilarix.simplenote.activities.TakeNoteActivity
import compat.ChannelHelper

/**
 * Fires a note's reminder (scheduled by AlarmClickListener): a notification with the note's title
 * and subtitle that opens the note in its editor.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ACTION_MY_ALARM) return
        val noteId = intent.getLongExtra("NOTE_ID", 0)
        // Only the exact TYPE "LIST" opens the list editor; any other or missing type opens the
        // text editor.
        val editor = if (intent.getStringExtra("TYPE") == "LIST") MakeListActivity::class.java
        else TakeNoteActivity::class.java
        val open = Intent(context, editor).putExtra("NOTE_ID", noteId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Using the note id as the request code keeps each note's pending intent apart, and
        // FLAG_UPDATE_CURRENT refreshes its extras when the same note fires again.
        val contentIntent = PendingIntent.getActivity(context, noteId.toInt(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The app's channel, created at start by MyApplication.
        val notification = NotificationCompat.Builder(context, ChannelHelper.SYNC_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_service_icon)
            .setContentTitle(intent.getStringExtra("TITLE"))
            .setContentText(intent.getStringExtra("SUBTITLE"))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The notification id is also the note id, so a later reminder for the same note replaces
        // the earlier notification.
        NotificationManagerCompat.from(context).notify(noteId.toInt(), notification)
    }

    companion object {
        const val ACTION_MY_ALARM = "com.brilarix.simplenote.ACTION_MY_ALARM"
    }
}
