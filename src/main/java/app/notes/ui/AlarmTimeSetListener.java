/*
 * Stores the time chosen in the alarm time dialog in the owning activity and its calendar, then
 * shows it in the time label.
 */
package app.notes.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final AlarmClickListener owner;

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        owner.activity.hour = hourOfDay;
        owner.activity.minute = minute;
        // The stored hour is kept in 12-hour form; the calendar gets the full hour
        if (hourOfDay >= 12) {
            owner.activity.hour = hourOfDay - 12;
        }
        owner.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        owner.activity.calendar.set(Calendar.MINUTE, minute);
        // For 15:30 the stored hour becomes 3, the calendar gets 15, and the label reads 03:30 PM
        // in an English locale.
        String amPm = new SimpleDateFormat("hh:mm aa").format(owner.activity.calendar.getTime());
        owner.activity.timeText.setText(amPm);
    }

    public AlarmTimeSetListener(AlarmClickListener owner) {
        this.owner = owner;
    }
}
