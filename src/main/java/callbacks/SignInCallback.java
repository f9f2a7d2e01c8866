/*
 * Callers get the ConnectionResult of the attempt through one method.
 */
package callbacks;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives the outcome of a sign-in.
 */
public interface SignInCallback
{
	void onSignInComplete( ConnectionResult result );
}
