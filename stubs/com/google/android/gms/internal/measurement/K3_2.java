// Stand-in for play-services-measurement (not served): the provider of the M3_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class K3_2
{
	public static final Supplier<M3_2> p = M3_2::new;
}
