// Stand-in for play-services-measurement (not served): the provider of the d4_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class b4_2
{
	public static final Supplier<d4_2> p = d4_2::new;
}
