// Stand-in for play-services-base's sign-in client (SignInClientImpl, which binds to Google Play
// services): it never connects and never signs in.
package signin;

import android.content.Intent;
import android.os.IBinder;

import callbacks.SignInCallback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class NoSignInClient implements SignInClient
{
	@Override
	public void handleResponse( SignInCallback callback )
	{
		callback.onSignInComplete( new ConnectionResult( ConnectionResult.SIGN_IN_FAILED ) );
	}
	
	@Override
	public void clearDefaultAccount() {}
	
	@Override
	public void connect( BaseGmsClient.ConnectionProgressReportCallbacks callbacks )
	{
		// Reports API_UNAVAILABLE at once instead of binding to the Google Play services service,
		// as BaseGmsClient.connect does.
		callbacks.onReportServiceBinding( new ConnectionResult( ConnectionResult.API_UNAVAILABLE ) );
	}
	
	@Override
	public void disconnect() {}
	
	@Override
	public void disconnect( String reason ) {}
	
	@Override
	public void dump( String prefix , FileDescriptor fd , PrintWriter writer , String[] args ) {}
	
	@Override
	public Feature[] getAvailableFeatures() { return new Feature[0]; }
	
	@Override
	public String getEndpointPackageName() { return ""; }
	
	@Override
	public String getLastDisconnectMessage() { return null; }
	
	@Override
	public int getMinApkVersion() { return 0; }
	
	@Override
	public void getRemoteService( IAccountAccessor accountAccessor , Set scopes ) {}
	
	@Override
	public Feature[] getRequiredFeatures() { return new Feature[0]; }
	
	@Override
	public Set getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
	
	@Override
	public IBinder getServiceBrokerBinder() { return null; }
	
	@Override
	public Intent getSignInIntent() { return null; }
	
	@Override
	public boolean isConnected() { return false; }
	
	@Override
	public boolean isConnecting() { return false; }
	
	@Override
	public void onUserSignOut( BaseGmsClient.SignOutCallbacks callbacks ) {}
	
	@Override
	public boolean providesSignIn() { return true; }
	
	@Override
	public boolean requiresAccount() { return false; }
	
	/**
	 * Returns false, though BaseGmsClient's default returns true.
	 */
	@Override
	public boolean requiresGooglePlayServices() { return false; }
	
	@Override
	public boolean requiresSignIn() { return false; }
}
