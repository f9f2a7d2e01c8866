package measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.util.Log
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import com.google.common.util.concurrent.ListenableFuture

/**
 * Base type whose companion builds the client. Subclasses supply registerSource.
 */
abstract class MeasurementClientFactory {
    abstract fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): ListenableFuture<Unit>

    companion object {

        /**
         * Returns a [MeasurementClient] when the AdServices version is 5 or higher on API 30 and
         * above.
         *
         * @param context
         * @return Returns [MeasurementClient]. Returns null if AdServices is not supported.
         */
        @JvmStatic
        fun create(context: Context): MeasurementClient? {
            // Stays null unless both the API level check and the AdServices version check pass, so
            // callers must handle a null result.
            var measurementManager: MeasurementClient? = null
            // The AdServices version is only queried on API 30 (R) and above; below that, 0 is
            // logged instead.
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0)
            )
            // Only available with AdServices
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) >= 5
            ) {
                val manager = MeasurementManager.obtain(context)
                if (manager != null) {
                    measurementManager =
                        MeasurementClient(manager)

                }
            }
            return measurementManager


        }
    }
}
