// Stand-in for play-services-measurement (not served): flags, each at its default value.
package com.google.android.gms.internal.measurement;

public final class A3_2 implements B3_2
{
	public static final Flag b = new Flag( false );
}
