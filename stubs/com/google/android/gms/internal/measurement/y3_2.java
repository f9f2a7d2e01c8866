// Stand-in for play-services-measurement (not served): the provider of the A3_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class y3_2
{
	public static final Supplier<A3_2> p = A3_2::new;
}
