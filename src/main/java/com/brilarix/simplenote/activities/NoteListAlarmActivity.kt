/*
 * Reads the note's details and any current alarm from the intent, seeds the time and date fields
 * from that alarm or from now, and shows them as text. The public fields are shared state:
 * AlarmClickListener kinds 0, 1 and 2 sit on the time, the date and the set button, and
 * AlarmDialogClickListener kind 0 sits on the remove dialog; these listeners read and change the
 * fields after onCreate. The remove button shows only when an alarm came in.
 */
package com.brilarix.simplenote.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.notes.ui.AlarmClickListener
import app.notes.ui.AlarmDialogClickListener
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Picks the time and date of a note's reminder. The editor sends NOTE_ID, TITLE, SUBTITLE, TYPE and
 * TIMEALARM (epoch milliseconds as text, "" for none); the Alarm*Listener classes read and write
 * the public fields below and hand TIMEALARM back.
 */
class NoteListAlarmActivity : AppCompatActivity() {
    /**
     * Calendar.HOUR runs from 0 to 11, so 15:30 stores 3 and noon stores 0.
     */
    @JvmField var hour = 0
    @JvmField var minute = 0
    @JvmField var year = 0
    /**
     * Calendar.MONTH counts from 0, so January is 0.
     */
    @JvmField var month = 0
    @JvmField var day = 0
    @JvmField var calendar: Calendar = Calendar.getInstance()
    /**
     * Not set by onCreate; both stay null until something else assigns them.
     */
    @JvmField var alarmManager: AlarmManager? = null
    @JvmField var pendingIntent: PendingIntent? = null
    @JvmField var noteId = 0L
    @JvmField var noteTitle: String? = null
    @JvmField var noteSubtitle: String? = null
    @JvmField var noteType: String? = null
    lateinit var dateText: TextView
    lateinit var timeText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_list_alarm)
        noteId = intent.getLongExtra("NOTE_ID", 0)
        noteTitle = intent.getStringExtra("TITLE")
        noteSubtitle = intent.getStringExtra("SUBTITLE")
        noteType = intent.getStringExtra("TYPE")
        // The current alarm when there is one, else now.
        val alarm = intent.getStringExtra("TIMEALARM").orEmpty()
        // A missing TIMEALARM reads as empty, meaning no alarm; any other text must be a whole
        // number, or toLong throws NumberFormatException.
        if (alarm != "") calendar.timeInMillis = alarm.toLong()
        // The hour is kept in 12-hour form, as AlarmTimeSetListener keeps it.
        hour = calendar.get(Calendar.HOUR)
        minute = calendar.get(Calendar.MINUTE)
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        findViewById<TextView>(R.id.alarmNoteTitle).text = noteTitle
        dateText = findViewById(R.id.alarmDate)
        timeText = findViewById(R.id.alarmTime)
        dateText.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)
        // The date uses the default locale's medium style and the time a fixed 12-hour pattern,
        // e.g. 15:05 shows as 03:05 PM in an English locale.
        timeText.text = SimpleDateFormat("hh:mm aa").format(calendar.time)
        timeText.setOnClickListener(AlarmClickListener(this, 0))
        dateText.setOnClickListener(AlarmClickListener(this, 1))
        findViewById<Button>(R.id.setAlarm).setOnClickListener(AlarmClickListener(this, 2))
        val remove = findViewById<Button>(R.id.removeAlarm)
        remove.visibility = if (alarm != "") View.VISIBLE else View.GONE
        remove.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.remove_alarm)
                .setPositiveButton(R.string.remove, AlarmDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
