/*
 * Tests NoteListAlarmActivity, the screen that sets or removes a note's reminder. One test follows
 * the whole path: the editor's alarm button opens the screen, and a date and time are picked
 * through its dialogs. The exact alarm is then scheduled, its time is returned and saved with the
 * note, and delivering the alarm's intent posts a notification that reopens the note. The other
 * tests cover refusing a past time and cancelling an existing alarm. Before each test the
 * notification permission is granted and exact alarms are allowed.
 */
package com.brilarix.simplenote.activities

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brilarix.simplenote.R
import com.brilarix.simplenote.alarm.AlarmReceiver
import com.brilarix.simplenote.room.SimpleNoteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NoteListAlarmActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The getter fetches the shadow on each use, so every read shows the alarms scheduled so far.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(NoteListAlarmActivity::class.java, intent).setup().get()

    /** Picks the date through the screen's date dialog, then 10:30 PM through its time dialog. */
    private fun pick(screen: NoteListAlarmActivity, date: Calendar) {
        screen.findViewById<TextView>(R.id.alarmDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The date dialog counts months from zero, as Calendar does, so the fields pass
            // through unchanged.
            updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        screen.findViewById<TextView>(R.id.alarmTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            // The time 22:30 on the 24-hour clock is what the screen later shows as "10:30 PM".
            updateTime(22, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idling lets the dialog callbacks update the screen's date and time fields.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun editorAlarmButtonSchedulesSavesAndNotifies() {
        val editor = Robolectric.buildActivity(TakeNoteActivity::class.java).setup().get()
        editor.binding.EnterTitle.setText("Shopping")
        editor.binding.imgAlarm.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        // The editor starts the alarm screen for a result with request code 33.
        assertEquals(33, started.requestCode)
        val screen = open(started.intent)
        assertEquals("Shopping", screen.findViewById<TextView>(R.id.alarmNoteTitle).text.toString())
        // The remove button stays hidden for a note that has no alarm yet.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.removeAlarm).visibility)

        // Choosing tomorrow keeps 22:30 in the future whatever the current time is.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        pick(screen, tomorrow)
        assertEquals("10:30 PM", screen.findViewById<TextView>(R.id.alarmTime).text.toString())
        screen.findViewById<Button>(R.id.setAlarm).performClick()

        val alarm = alarms.peekNextScheduledAlarm()!!
        val fired = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Only the day and the hour are compared, because the exact milliseconds depend on when
        // the test runs.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), fired.get(Calendar.DAY_OF_YEAR))
        assertEquals(22, fired.get(Calendar.HOUR_OF_DAY))
        // The alarm's pending intent carries the note's title and the type "NOTE".
        val fire = shadowOf(alarm.operation).savedIntent
        assertEquals("Shopping", fire.getStringExtra("TITLE"))
        assertEquals("NOTE", fire.getStringExtra("TYPE"))
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The chosen time is returned as the trigger time in epoch milliseconds, written as a
        // string.
        assertEquals(alarm.triggerAtTime.toString(), result.getStringExtra("TIMEALARM"))

        // Handed back to the editor and saved with the note.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result)
        // Finishing the editor makes it save the note, and the loop below polls up to 100 times
        // for the stored alarm time.
        editor.finish()
        val dao = SimpleNoteDatabase.getDatabase(app).noteDao()
        var saved = ""
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // orEmpty turns a missing note or a null time into "", so the loop keeps waiting.
            saved = runBlocking(Dispatchers.IO) { dao.findNoteById(editor.viewModel.id)?.alarmTime }.orEmpty()
            if (saved != "") break
            Thread.sleep(20)
        }
        assertEquals(alarm.triggerAtTime.toString(), saved)

        // The alarm's own intent posts the note's notification.
        AlarmReceiver().onReceive(app, fire)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Shopping", shadowOf(posted).contentTitle.toString())
        // Tapping it opens the note in its editor.
        val reopened = Robolectric.buildActivity(TakeNoteActivity::class.java,
            shadowOf(posted.contentIntent).savedIntent).setup().get()
        assertEquals("Shopping", reopened.binding.EnterTitle.text.toString())
    }

    @Test
    fun pastTimeIsRefused() {
        // An empty TIMEALARM means the screen opens with no existing alarm.
        val screen = open(Intent().putExtra("NOTE_ID", 3L).putExtra("TIMEALARM", ""))
        // Yesterday at 22:30 is always in the past.
        pick(screen, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        screen.findViewById<Button>(R.id.setAlarm).performClick()
        assertEquals(app.getString(R.string.alarm_in_past), ShadowToast.getTextOfLatestToast())
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun removeCancelsTheAlarm() {
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        // A stored time of tomorrow lets the set button schedule an alarm without any date or time
        // being picked.
        val intent = Intent().putExtra("NOTE_ID", 5L).putExtra("TITLE", "t").putExtra("TIMEALARM", "$later")
        open(intent).findViewById<Button>(R.id.setAlarm).performClick()
        assertEquals(1, alarms.scheduledAlarms.size)

        // A second screen opened with the same stored time offers removal.
        val screen = open(intent)
        screen.findViewById<Button>(R.id.removeAlarm).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Removal cancels the alarm that the first screen scheduled, even though a different
        // activity instance set it.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals("", shadowOf(screen).resultIntent.getStringExtra("TIMEALARM"))
        assertTrue(screen.isFinishing)
    }
}
