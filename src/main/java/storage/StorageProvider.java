/*
 * Each get call returns the private preferences file named "FlagStorage" followed by key, so every
 * key has its own file.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.inject.Provider;

/**
 * The flag storage of one package: its own preferences file.
 */
public final class StorageProvider implements Provider<SharedPreferences>
{
	public final Context context;
	public final String  key;
	
	public StorageProvider( Context context , String key )
	{
		this.context = context;
		this.key = key;
	}
	
	@Override
	public SharedPreferences get()
	{
		// Nothing is cached here; Android hands back the same instance for a given name within a
		// process.
		return context.getSharedPreferences( "FlagStorage" + key , Context.MODE_PRIVATE );
	}
}
