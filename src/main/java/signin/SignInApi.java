package signin;

import api.ApiDescriptor;
import api.ClientToken;

import client.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi
{
	public static final ClientBuilder CLIENT_BUILDER;
	public static final ApiDescriptor API;
	
	static
	{
		ClientBuilder clientBuilder2;
		CLIENT_BUILDER = new ClientBuilder( 2 );
		clientBuilder2 = new ClientBuilder( 3 );
		final ClientBuilder clientBuilder3 = clientBuilder2;
		final ClientToken clientBuilder4 = new ClientToken();
		final ClientToken clientBuilder5 = new ClientToken();
		new Scope( 1 , "profile" );
		new Scope( 1 , "email" );
		// The public descriptor pairs builder 2 with its own token; the internal one uses builder
		// 3 and a separate token.
		API = new ApiDescriptor( "SignIn.API", CLIENT_BUILDER, clientBuilder4 );
		new ApiDescriptor( "SignIn.INTERNAL_API", clientBuilder3, clientBuilder5 );
	}
	
}
