/*
 * Shows the rate prompt. The positive button records the choice and opens the app's store listing,
 * trying the store app's market link first and a web link second.
 */
package dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brilarix.simplenote.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks the user to rate the app. "Rate" opens the app's store page and sets RATED_IN_STORE in
 * NOTE_FILE, which stops MainActivity from asking again; "Later" only closes the dialog.
 */
class RateDialog(val activity: Activity) {

    fun show() {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_now) { _, _ ->
                activity.getSharedPreferences("NOTE_FILE", Context.MODE_PRIVATE).edit()
                    .putBoolean("RATED_IN_STORE", true).apply()
                // The flag is already set before the store opens, so it holds even if the user
                // backs out; apply writes it in the background.
                val page = Uri.parse("market://details?id=" + activity.packageName)
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, page))
                } catch (exception: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
                }
            }
            .setNegativeButton(R.string.rate_later, null)
            .show()
    }
}
