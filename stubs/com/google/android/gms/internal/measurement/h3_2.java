// Stand-in for play-services-measurement (not served): flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class h3_2
{
	public static final Flag a = new Flag( false );
	public static final Flag b = new Flag( false );
}
