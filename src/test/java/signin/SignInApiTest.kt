/*
 * Checks the sign-in API descriptor and its options: EmptyOptions equals its DEFAULT, shares its
 * hash and differs from an unrelated object. A client built through CLIENT_BUILDER with no-op
 * callbacks answers handleResponse by passing SIGN_IN_FAILED to the given callback.
 */
package signin

import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInApiTest {
    @Test
    fun descriptorsOptionsAndAClientThatNeverSignsIn() {
        assertNotNull(SignInApi.API)
        assertEquals(EmptyOptions.DEFAULT, EmptyOptions())
        assertEquals(EmptyOptions.DEFAULT.hashCode(), EmptyOptions().hashCode())
        assertNotEquals(EmptyOptions.DEFAULT, Any())

        val context = RuntimeEnvironment.getApplication()
        val client = SignInApi.CLIENT_BUILDER.buildClient(context, Looper.getMainLooper(),
            ClientSettings.createDefault(context), EmptyOptions.DEFAULT,
            object : ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {}
                override fun onConnectionSuspended(cause: Int) {}
            }, OnConnectionFailedListener {})
        var result: ConnectionResult? = null
        client.handleResponse { result = it }
        // result is read straight after handleResponse with no idling, so the callback must run
        // before that call returns.
        assertEquals(ConnectionResult.SIGN_IN_FAILED, result!!.errorCode)
    }
}
