/*
 * Starts MainActivity under Robolectric and checks that the banner's listener is an
 * AdViewListener. The banner stays not visible until onAdLoaded makes it visible.
 */
package app.notes.ui

import android.os.Looper
import android.view.View
import com.brilarix.simplenote.activities.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdViewListenerTest {
    @Test
    fun bannerStaysHiddenUntilAnAdLoads() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the work posted during setup before the banner is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = activity.binding.adView
        assertTrue(banner.adListener is AdViewListener)
        assertNotEquals(View.VISIBLE, banner.visibility)
        banner.adListener.onAdLoaded()
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
