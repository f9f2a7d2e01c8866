package measurement

import U3.F_2
import U3.w_2
import android.net.Uri
import android.view.InputEvent

/**
 * Runs the calls of [p0.c_2] on a coroutine and hands back their results as futures.
 */
class MeasurementClient(val mMeasurementManager: p0.c_2) :
    MeasurementClientFactory() {

    /**
     * Each call runs the matching mMeasurementManager method inside the block given to w_2.b and
     * returns the result wrapped by com.bumptech.glide.e_2.b. registerSource and registerTrigger
     * use the same wrapping.
     */
    fun getMeasurementApiStatus(): N2.b_2 {
        return com.bumptech.glide.e_2.b(
            w_2.b(w_2.a(F_2.a)) {
                mMeasurementManager.b()
            })
    }

    /**
     * inputEvent may be null; it is passed on unchanged.
     */
    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): N2.b_2 {
        return com.bumptech.glide.e_2.b(
            w_2.b(w_2.a(F_2.a)) {
                mMeasurementManager.c(
                    attributionSource,
                    inputEvent
                )
            })
    }

    fun registerTrigger(triggerUri: Uri): N2.b_2 {
        return com.bumptech.glide.e_2.b(
            w_2.b(w_2.a(F_2.a)) {
                mMeasurementManager.d(triggerUri)
            })
    }

    fun deleteRegistrations(deletionRequest: p0.a_2): N2.b_2 {
        throw NullPointerException()
    }

    fun registerWebSource(request: p0.d_2): N2.b_2 {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: p0.e_2): N2.b_2 {
        throw NullPointerException()
    }
}
