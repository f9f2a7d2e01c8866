// Stand-in for play-services-measurement (not served): flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class c3 implements d3_2
{
	public static final Flag a = new Flag( 0L );
	public static final Flag T = new Flag( 0L );
	public static final Flag n = new Flag( 0L );
	public static final Flag j = new Flag( "" );
	public static final Flag Y = new Flag( 0L );
	public static final Flag K = new Flag( 0L );
	public static final Flag g = new Flag( 0L );
	public static final Flag t = new Flag( 0L );
	public static final Flag A = new Flag( 0L );
	public static final Flag J = new Flag( 0L );
	public static final Flag V = new Flag( 0L );
	public static final Flag S = new Flag( 0L );
	public static final Flag y = new Flag( 0L );
}
