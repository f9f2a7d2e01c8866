// Stand-in for play-services-measurement (not served): flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class d4_2 implements a4
{
	public static final Flag f = new Flag( "" );
	public static final Flag b = new Flag( 0L );
}
