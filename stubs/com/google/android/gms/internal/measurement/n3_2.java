// Stand-in for play-services-measurement (not served): flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class n3_2 implements k3_2
{
	public static final Flag a = new Flag( false );
	public static final Flag c = new Flag( false );
}
