package analytics.module;

import compat.WorkRequest;

import inject.ValueProvider;

import storage.StorageProvider;

import tasks.AsyncResult;

import android.content.Context;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.Executor;

public final class FlagFetcher implements FlagSource, FlagPrefetcher
{
	public final Context       context;
	public final ValueProvider provider;
	public final Set           providers;
	public final Executor      executor;
	public final ValueProvider storage;
	
	public FlagFetcher( Context context , String packageName , Set providers , ValueProvider provider , Executor executor )
	{
		// Storage is built per package; the injected provider is kept separately.
		this.storage = new StorageProvider( context , packageName );
		this.providers = providers;
		this.executor = executor;
		this.provider = provider;
		this.context = context;
	}
	
	public final AsyncResult fetchFlags()
	{
		// below API 24 the check is skipped
		if( !( Build.VERSION.SDK_INT >= 24 ? WorkRequest.isUserUnlocked( this.context ) : true ) )
		{
			// While the user is locked, no FetchCallable is scheduled.
			return com.bumptech.glide.c_2.r( "" );
		}
		return com.bumptech.glide.c_2.e( new FetchCallable( this , 0 ) , this.executor );
	}
	
	public final void prefetch()
	{
		// With no providers there is nothing to prefetch, so no work is queued.
		if( this.providers.size() <= 0 )
		{
			com.bumptech.glide.c_2.r( null );
			return;
		}
		if( !( Build.VERSION.SDK_INT >= 24 ? WorkRequest.isUserUnlocked( this.context ) : true ) )
		{
			com.bumptech.glide.c_2.r( null );
			return;
		}
		// Differs from fetchFlags only in passing 1 instead of 0 to the callable.
		com.bumptech.glide.c_2.e( new FetchCallable( this , 1 ) , this.executor );
	}
	
}
