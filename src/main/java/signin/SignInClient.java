/*
 * Extends the Play services Api.Client contract with two sign-in operations, handleResponse taking
 * a SignInCallback and clearDefaultAccount. The other members restate the inherited connection
 * lifecycle, feature and scope queries, service binding and dump output, each kept with
 * KeepForSdk.
 */
package signin;

import callbacks.SignInCallback;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public interface SignInClient extends Api.Client
{
	/**
	 * Takes the callback that is to receive the sign-in outcome; no result is returned directly.
	 */
	void handleResponse( SignInCallback callback );
	
	void clearDefaultAccount();
	
	/**
	 * Connection progress reaches the caller through these callbacks rather than a return value;
	 * isConnected and isConnecting report the current state.
	 */
	@Override
	@KeepForSdk
	void connect( BaseGmsClient.ConnectionProgressReportCallbacks callbacks );
	
	@Override
	@KeepForSdk
	void disconnect();
	
	@Override
	@KeepForSdk
	void disconnect( String reason );
	
	@Override
	@KeepForSdk
	void dump( String prefix, FileDescriptor fd, PrintWriter writer, String[] args );
	
	@Override
	@KeepForSdk
	Feature[] getAvailableFeatures();
	
	@Override
	@KeepForSdk
	String getEndpointPackageName();
	
	@Override
	@KeepForSdk
	String getLastDisconnectMessage();
	
	@Override
	@KeepForSdk
	int getMinApkVersion();
	
	@Override
	@KeepForSdk
	void getRemoteService( IAccountAccessor accountAccessor, Set scopes );
	
	@Override
	@KeepForSdk
	Feature[] getRequiredFeatures();
	
	@Override
	@KeepForSdk
	Set getScopesForConnectionlessNonSignIn();
	
	@Override
	@KeepForSdk
	IBinder getServiceBrokerBinder();
	
	@Override
	@KeepForSdk
	Intent getSignInIntent();
	
	@Override
	@KeepForSdk
	boolean isConnected();
	
	@Override
	@KeepForSdk
	boolean isConnecting();
	
	@Override
	@KeepForSdk
	void onUserSignOut( BaseGmsClient.SignOutCallbacks callbacks );
	
	/**
	 * This and the other requires and provides queries tell the Api framework what a connection
	 * needs before connect is called.
	 */
	@Override
	@KeepForSdk
	boolean providesSignIn();
	
	@Override
	@KeepForSdk
	boolean requiresAccount();
	
	@Override
	@KeepForSdk
	boolean requiresGooglePlayServices();
	
	@Override
	@KeepForSdk
	boolean requiresSignIn();
}
