/*
 * Maps Option keys to chosen values and folds every pair into a cache-key digest; a lookup falls
 * back to the option's default when no value is set.
 */
package cache.options;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

/**
 * A set of {@link Option} keys with their values.
 */
public final class Options implements Key
{
	
	public final ArrayMap values = new ArrayMap();
	
	@SuppressWarnings( "unchecked" )
	@Override
	public final void updateDigest( MessageDigest messageDigest )
	{
		// Entries are hashed in the map's index order, so the digest depends on that order as well
		// as on the keys and values.
		for( int i = 0; i < values.size(); i++ )
		{
			Option option = (Option)values.keyAt( i );
			Object value = values.valueAt( i );
			
			DigestUpdater updater = option.updater;
			
			// the key bytes are computed once and cached on the option
			if( option.bytes == null )
				option.bytes = option.key.getBytes( Key.CHARSET );
			
			updater.update( option.bytes, value, messageDigest );
		}
	}
	
	@SuppressWarnings( "unchecked" )
	public final Object getValue( Option option )
	{
		// A key explicitly mapped to null returns null, not the default; only an absent key yields
		// option.value.
		return values.containsKey( option ) ? values.getOrDefault( option, null ) : option.value;
	}
	
	@Override
	public final boolean equals( Object other )
	{
		if( other instanceof Options )
		{
			Options that = (Options)other;
			// Two sets holding the same options with the same values are equal, whichever
			// instances hold them.
			return this.values.equals( that.values );
		}
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		return values.hashCode();
	}
	
	@Override
	public final String toString()
	{
		return "Options{" + "values=" + values + '}';
	}
	
}
