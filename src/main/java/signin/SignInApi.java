/*
 * Builds the sign-in Api descriptors once in a static initializer and exposes only the public API
 * and its client builder.
 */
package signin;

import client.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignInApi
{
	public static final ClientBuilder CLIENT_BUILDER;
	public static final Api API;
	
	static
	{
		ClientBuilder clientBuilder2;
		CLIENT_BUILDER = new ClientBuilder( 2 );
		// The kind-3 builder, its separate ClientKey, the internal Api and the two Scope objects
		// are created but kept in no field.
		clientBuilder2 = new ClientBuilder( 3 );
		final ClientBuilder clientBuilder3 = clientBuilder2;
		final Api.ClientKey clientBuilder4 = new Api.ClientKey();
		final Api.ClientKey clientBuilder5 = new Api.ClientKey();
		new Scope( "profile" );
		new Scope( "email" );
		API = new Api( "SignIn.API", CLIENT_BUILDER, clientBuilder4 );
		new Api( "SignIn.INTERNAL_API", clientBuilder3, clientBuilder5 );
	}
	
}
