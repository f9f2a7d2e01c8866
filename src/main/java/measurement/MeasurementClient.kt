/*
 * Adapts the suspend methods of the AndroidX MeasurementManager to ListenableFuture for callers
 * that do not use coroutines. Each method creates a new CoroutineScope on Dispatchers.Default and
 * runs one manager call inside async. It then converts the Deferred with asListenableFuture, so
 * the future completes with that call's result or exception. The wrapped manager is the only
 * shared state, and the calls impose no order on one another.
 */
package measurement

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * Runs the calls of [MeasurementManager] on a coroutine and hands back their results as futures.
 */
class MeasurementClient(val mMeasurementManager: MeasurementManager) :
    MeasurementClientFactory() {

    /**
     * Each call runs the matching mMeasurementManager method in an async block on
     * Dispatchers.Default and returns it as a ListenableFuture. registerSource and registerTrigger
     * use the same wrapping.
     */
    fun getMeasurementApiStatus(): ListenableFuture<Int> {
        // Each scope has no parent job, so nothing outside cancels it; cancelling the returned
        // future cancels the underlying Deferred.
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.getMeasurementApiStatus()
            }.asListenableFuture()
    }

    /**
     * Implements MeasurementClientFactory's abstract registerSource; the nullable inputEvent is
     * passed through unchanged.
     */
    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.registerSource(
                    attributionSource,
                    inputEvent
                )
            }.asListenableFuture()
    }

    fun registerTrigger(triggerUri: Uri): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.registerTrigger(triggerUri)
            }.asListenableFuture()
    }

    /**
     * The Unit future carries no data; callers learn only that the call completed or failed.
     */
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.deleteRegistrations(deletionRequest)
            }.asListenableFuture()
    }

    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.registerWebSource(request)
            }.asListenableFuture()
    }

    fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
                mMeasurementManager.registerWebTrigger(request)
            }.asListenableFuture()
    }
}
