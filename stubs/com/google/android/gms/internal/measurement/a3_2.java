// Stand-in for play-services-measurement (not served): the provider of the c3 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a3_2
{
	public static final Supplier<c3> p = c3::new;
}
