/*
 * Names an option by a non-empty key, with a default value and a DigestUpdater that adds the
 * option to a cache-key digest; Options stores chosen values against these keys.
 */
package cache.options;

import app.support.helpers.ArrayPool;

import android.text.TextUtils;

public final class Option
{
	public static final ArrayPool DEFAULT_UPDATER = new ArrayPool(4);
	public final    Object        value;
	public final    DigestUpdater updater;
	public final    String        key;
	/**
	 * Filled lazily by Options.updateDigest with the key's bytes; volatile, so once one thread
	 * writes it other threads see the array.
	 */
	public volatile byte[]        bytes;
	
	public Option( String key, Object value, DigestUpdater updater )
	{
		if( TextUtils.isEmpty( key ) )
			throw new IllegalArgumentException( "Must not be null or empty" );
		
		this.key = key;
		this.value = value;
		this.updater = updater;
	}
	
	public static Option of( Object value, String key )
	{
		return new Option( key, value, DEFAULT_UPDATER );
	}
	
	@Override
	public final boolean equals( Object o )
	{
		if( o instanceof Option )
		{
			Option option = (Option)o;
			// Only keys are compared, so two options with the same key but different defaults
			// count as the same map key.
			return this.key.equals( option.key );
		}
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		return key.hashCode();
	}
	
	@Override
	public final String toString()
	{
		return "Option{" + "key='" + key + '\'' + '}';
	}
	
}
