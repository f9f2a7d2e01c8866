// Stand-in for play-services-measurement (not served): the provider of the h3_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class f3_2
{
	public static final Supplier<h3_2> p = h3_2::new;
}
