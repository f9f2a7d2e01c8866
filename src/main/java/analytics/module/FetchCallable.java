/*
 * Runs one flag job while holding the fetcher's lock, so a record and a fetch never interleave.
 * The flags live in the SharedPreferences that the fetcher's storage yields, keyed by day.
 */
package analytics.module;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * The fetcher's work on its executor: kind 0 hands out the recorded flags and clears them, kind 1
 * records today's value of the injected provider.
 */
public final class FetchCallable implements Callable<String>
{
	public final FlagFetcher fetcher;
	public final int         kind;
	
	public FetchCallable( FlagFetcher fetcher , int kind )
	{
		this.fetcher = fetcher;
		this.kind = kind;
	}
	
	@Override
	public final String call()
	{
		synchronized( fetcher )
		{
			SharedPreferences flags = (SharedPreferences)fetcher.storage.get();
			if( kind == 1 )
			{
				// Locale.US keeps the digits ASCII. A second record on the same day overwrites the
				// first.
				String day = new SimpleDateFormat( "yyyy-MM-dd" , Locale.US ).format( new Date() );
				flags.edit().putString( day , String.valueOf( fetcher.provider.get() ) ).commit();
				return null;
			}
			StringBuilder header = new StringBuilder();
			// The TreeMap sorts the keys, so the fixed-width year-month-day keys come out oldest
			// first. Example: entries x=1 and y=2 give "x=1;y=2", and no entries give an empty
			// string.
			for( Map.Entry<String, ?> entry : new TreeMap<>( flags.getAll() ).entrySet() )
			{
				if( header.length() > 0 )
					header.append( ';' );
				header.append( entry.getKey() ).append( '=' ).append( entry.getValue() );
			}
			// The clear happens inside the lock, so no kind 1 record can land between the read and
			// the clear. commit writes synchronously.
			flags.edit().clear().commit();
			return header.toString();
		}
	}
}
