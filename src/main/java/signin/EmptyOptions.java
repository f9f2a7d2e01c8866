/*
 * Api options that carry no fields, where every instance equals every other and all share one
 * hash.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class EmptyOptions implements Api.ApiOptions.Optional
{
	
	public static final EmptyOptions DEFAULT = new EmptyOptions();
	
	@Override
	public final boolean equals( Object o )
	{
		if( o == this )
		{
			return true;
		}
		if( !( o instanceof EmptyOptions ) )
		{
			return false;
		}
		// Each comparison is null against null, so any EmptyOptions argument reaches true here.
		return Objects.equal( null, null )
		       && Objects.equal( null, null )
		       && Objects.equal( null, null )
		       && Objects.equal( null, null )
		       && Objects.equal( null, null );
	}
	
	@Override
	public final int hashCode()
	{
		// Hashes a fixed list of constants, so every instance gets the same value, in line with
		// equals.
		return Objects.hashCode( Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null );
	}
	
}
