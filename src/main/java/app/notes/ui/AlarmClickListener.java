/*
 * Handles the alarm screen's buttons by mode: 0 opens a time picker, 1 a date picker, and any
 * other value schedules the alarm. Each picker writes its choice into the shared
 * NoteListAlarmActivity fields and calendar through AlarmTimeSetListener or AlarmDateSetListener,
 * and scheduling later reads that calendar. The alarm is a broadcast to AlarmReceiver keyed by the
 * note id, which AlarmDialogClickListener rebuilds to cancel it. On success the activity returns
 * the alarm time to its caller and finishes.
 */
package app.notes.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.brilarix.simplenote.R;
import com.brilarix.simplenote.activities.NoteListAlarmActivity;
import com.brilarix.simplenote.alarm.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;

public final class AlarmClickListener implements View.OnClickListener {

    public final int mode;
    public final NoteListAlarmActivity activity;

    @Override
    public final void onClick(View view) {
        NoteListAlarmActivity n;
        switch (mode) {
            case 0:
                // The picker starts from the activity's stored hour and minute in 12-hour style,
                // and its result goes to AlarmTimeSetListener, which gets this listener so it can
                // reach the activity.
                new TimePickerDialog(activity, new AlarmTimeSetListener(this),
                        activity.hour, activity.minute, false).show();
                return;
            case 1:
                new DatePickerDialog(activity, new AlarmDateSetListener(this),
                        activity.year, activity.month, activity.day).show();
                return;
            default:
                n = activity;
                // On Android 12 and later, exact alarms need the user's permission. Without it the
                // settings screen opens instead and nothing is scheduled, so the button must be
                // pressed again after the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !((AlarmManager) n.getSystemService("alarm")).canScheduleExactAlarms()) {
                    n.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
                } else {
                    Date now = Calendar.getInstance().getTime();
                    Date alarmTime = n.calendar.getTime();
                    if (alarmTime.after(now)) {
                        n.alarmManager = (AlarmManager) n.getSystemService("alarm");
                        Intent intent = new Intent(n, AlarmReceiver.class);
                        intent.setAction("com.brilarix.simplenote.ACTION_MY_ALARM");
                        intent.putExtra("NOTE_ID", n.noteId);
                        intent.putExtra("TITLE", n.noteTitle);
                        intent.putExtra("SUBTITLE", n.noteSubtitle);
                        intent.putExtra("TYPE", n.noteType);
                        // The request code is the note id cut to an int, and the receiver class
                        // and action match those built in AlarmDialogClickListener, so both
                        // produce matching PendingIntents. FLAG_UPDATE_CURRENT swaps in the new
                        // extras, and scheduling the same PendingIntent again replaces the note's
                        // earlier alarm.
                        n.pendingIntent = PendingIntent.getBroadcast(n, (int) n.noteId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            n.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                    n.calendar.getTimeInMillis(), n.pendingIntent);
                        } else {
                            n.alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                                    n.calendar.getTimeInMillis(), n.pendingIntent);
                        }
                        Intent result = new Intent();
                        result.putExtra("TIMEALARM", "" + n.calendar.getTimeInMillis());
                        // Calendar.MONTH counts from 0, hence the +1: a March alarm has a month
                        // field of 2 and is printed as 3.
                        Toast.makeText(n.getApplicationContext(),
                                n.getApplicationContext().getString(R.string.alarm_set) + n.calendar.get(Calendar.YEAR)
                                        + "/" + (n.calendar.get(Calendar.MONTH) + 1) + "/"
                                        + n.calendar.get(Calendar.DAY_OF_MONTH) + "_ "
                                        + n.calendar.get(Calendar.HOUR_OF_DAY) + ":" + n.calendar.get(Calendar.MINUTE),
                                Toast.LENGTH_LONG).show();
                        // TIMEALARM carries the alarm time in epoch milliseconds as a string.
                        n.setResult(Activity.RESULT_OK, result);
                        n.finish();
                    } else if (alarmTime.before(now) || alarmTime.equals(now)) {
                        // A time at or before now only shows a warning, and the activity stays
                        // open so another time can be picked.
                        Toast.makeText(n.getApplicationContext(), n.getString(R.string.alarm_in_past), Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    public AlarmClickListener(NoteListAlarmActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
