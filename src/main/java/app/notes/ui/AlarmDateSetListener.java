/*
 * Stores the date chosen in the alarm date dialog in the owning activity's fields and calendar,
 * then shows it in the date label.
 */
package app.notes.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

public final class AlarmDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final AlarmClickListener owner;

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        owner.activity.year = year;
        owner.activity.month = month;
        owner.activity.day = dayOfMonth;
        // DatePicker and Calendar both count months from 0, so month goes in unchanged. Only the
        // date fields are set, so an hour and minute chosen earlier are kept.
        owner.activity.calendar.set(Calendar.YEAR, year);
        owner.activity.calendar.set(Calendar.MONTH, month);
        owner.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(owner.activity.calendar.getTime());
        owner.activity.dateText.setText(date);
    }

    public AlarmDateSetListener(AlarmClickListener owner) {
        this.owner = owner;
    }
}
