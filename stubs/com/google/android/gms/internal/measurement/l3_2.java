// Stand-in for play-services-measurement (not served): the provider of the n3_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class l3_2
{
	public static final Supplier<n3_2> p = n3_2::new;
}
