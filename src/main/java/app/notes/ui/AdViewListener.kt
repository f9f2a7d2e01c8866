/*
 * Makes the main screen's banner view visible on its first load and on every later one. Other ad
 * events keep AdListener's default handling.
 */
package app.notes.ui

import android.view.View
import com.brilarix.simplenote.activities.MainActivity
import com.google.android.gms.ads.AdListener

/**
 * The main screen's banner listener: the banner shows only once an ad has loaded.
 */
class AdViewListener(val activity: MainActivity, val kind: Int = 0) : AdListener() {
    override fun onAdLoaded() {
        activity.binding.adView.visibility = View.VISIBLE
    }
}
