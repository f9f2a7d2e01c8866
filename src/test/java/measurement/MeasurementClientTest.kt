/*
 * Checks the measurement wrapper. The factory gives null on the test application, and a
 * MeasurementClient built on a fake MeasurementManager turns each suspend call into a future whose
 * get returns once the call has run. The fake records its arguments in order, so the final list
 * shows each call reached the matching manager method once and in sequence.
 */
package measurement

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.WebSourceParams
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerParams
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    @Test
    fun createNeedsAdServicesAndClientCallsComeBackAsFutures() {
        // The Robolectric application offers no ad-services measurement, so create returns null.
        assertNull(MeasurementClientFactory.create(RuntimeEnvironment.getApplication()))
        val registered = mutableListOf<Any>()
        // registerTrigger records nothing and is never called, so it is absent from the expected
        // list.
        val client = MeasurementClient(object : MeasurementManager() {
            override suspend fun getMeasurementApiStatus() = MEASUREMENT_API_STATE_ENABLED
            override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) { registered += attributionSource }
            override suspend fun registerTrigger(trigger: Uri) {}
            override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) { registered += deletionRequest }
            override suspend fun registerWebSource(request: WebSourceRegistrationRequest) { registered += request }
            override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) { registered += request }
        })
        // The five-second timeout turns a future that never completes into a failure instead of a
        // hang.
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, client.getMeasurementApiStatus().get(5, SECONDS))
        client.registerSource(Uri.parse("https://s"), null).get(5, SECONDS)
        val deletion = DeletionRequest(DeletionRequest.DELETION_MODE_ALL, DeletionRequest.MATCH_BEHAVIOR_DELETE)
        val webSource = WebSourceRegistrationRequest(listOf(WebSourceParams(Uri.parse("https://ws"), false)), Uri.parse("https://top"))
        val webTrigger = WebTriggerRegistrationRequest(listOf(WebTriggerParams(Uri.parse("https://wt"), false)), Uri.parse("https://dest"))
        client.deleteRegistrations(deletion).get(5, SECONDS)
        client.registerWebSource(webSource).get(5, SECONDS)
        client.registerWebTrigger(webTrigger).get(5, SECONDS)
        // Order matches the calls: source URI, deletion, web source, web trigger.
        assertEquals(listOf(Uri.parse("https://s"), deletion, webSource, webTrigger), registered)
    }
}
