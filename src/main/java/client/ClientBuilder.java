/*
 * Acts as the sign-in API's client factory for the Google Play services Api machinery. Whatever
 * kind it holds, buildClient returns a new NoSignInClient each time and passes it none of the
 * context, looper, settings, options or callbacks it receives.
 */
package client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import signin.NoSignInClient;
import signin.SignInClient;

/**
 * Builds the sign-in client: kind 2 for the public sign-in API, 3 for the internal one.
 */
public final class ClientBuilder extends Api.AbstractClientBuilder<SignInClient, Api.ApiOptions>
{
	public final int kind;
	
	public ClientBuilder( int kind )
	{
		this.kind = kind;
	}
	
	@Override
	public SignInClient buildClient( Context context , Looper looper , ClientSettings settings , Api.ApiOptions options ,
	                                 ConnectionCallbacks callbacks , OnConnectionFailedListener listener )
	{
		return new NoSignInClient();
	}
}
