/*
 * Handles a dialog button by mode. Mode 0 cancels the current note's alarm, reports an empty
 * TIMEALARM to the caller and closes the alarm screen. Any other mode calls zzv.zzq, then passes
 * the context and a help page URI to zzs.zzU.
 */
package app.notes.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;
import com.brilarix.simplenote.activities.NoteListAlarmActivity;
import com.brilarix.simplenote.alarm.AlarmReceiver;

public final class AlarmDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                NoteListAlarmActivity act = (NoteListAlarmActivity) context;
                Intent i = new Intent(act, AlarmReceiver.class);
                // Same action as the scheduled alarm, so the PendingIntent matches it
                i.setAction("com.brilarix.simplenote.ACTION_MY_ALARM");
                // This uses the same receiver class and request code (the note id cut to an int)
                // as when the alarm was set. Extras are not part of PendingIntent matching, so
                // this one matches without them, and cancel removes that alarm.
                act.pendingIntent = PendingIntent.getBroadcast(act, (int) act.noteId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The field is filled only once an alarm has been set on this screen, so it is
                // fetched here when it is still null.
                if (act.alarmManager == null) {
                    act.alarmManager = (AlarmManager) act.getSystemService("alarm");
                }
                act.alarmManager.cancel(act.pendingIntent);
                Intent result = new Intent();
                // An empty TIMEALARM tells the caller the alarm was cleared, unlike the
                // millisecond string set when scheduling.
                result.putExtra("TIMEALARM", "");
                act.setResult(Activity.RESULT_OK, result);
                act.finish();
                Toast.makeText(act.getApplicationContext(), "Alarm removed!", Toast.LENGTH_SHORT).show();
                return;
            default:
                zzv.zzq();
                zzs.zzU(context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
        }
    }

    public AlarmDialogClickListener(Context context, int type) {
        super();
        this.mode = type;
        this.context = context;
    }
}
