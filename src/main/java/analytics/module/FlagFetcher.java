/*
 * Starts flag fetching and prefetching as FetchCallable tasks on the supplied executor, but on API
 * 24 and later only once the device user is unlocked; on older releases the lock check counts as
 * passed. fetchFlags returns the scheduled task, while prefetch schedules its work without
 * returning it and also stops early when the provider set is empty.
 */
package analytics.module;

import storage.StorageProvider;

import android.content.Context;
import android.os.Build;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class FlagFetcher implements FlagSource, FlagPrefetcher
{
	public final Context       context;
	public final Provider      provider;
	public final Set           providers;
	public final Executor      executor;
	public final Provider      storage;
	
	public FlagFetcher( Context context , String packageName , Set providers , Provider provider , Executor executor )
	{
		// The storage provider is built here from the context and package name rather than passed
		// in, so each instance owns its own.
		this.storage = new StorageProvider( context , packageName );
		this.providers = providers;
		this.executor = executor;
		this.provider = provider;
		this.context = context;
	}
	
	public final Task<String> fetchFlags()
	{
		// below API 24 the check is skipped
		if( !( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? UserManagerCompat.isUserUnlocked( this.context ) : true ) )
		{
			// While the user is still locked no work is scheduled and the caller gets an
			// already-completed task.
			return Tasks.forResult( "" );
		}
		return Tasks.call( this.executor , new FetchCallable( this , 0 ) );
	}
	
	public final void prefetch()
	{
		// An empty provider set leaves nothing to prefetch, so no task is scheduled.
		if( this.providers.size() <= 0 )
		{
			Tasks.forResult( null );
			return;
		}
		if( !( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? UserManagerCompat.isUserUnlocked( this.context ) : true ) )
		{
			Tasks.forResult( null );
			return;
		}
		Tasks.call( this.executor , new FetchCallable( this , 1 ) );
	}
	
}
