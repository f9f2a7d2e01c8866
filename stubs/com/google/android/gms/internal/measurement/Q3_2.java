// Stand-in for play-services-measurement (not served): the provider of the S3_2 flag holder.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class Q3_2
{
	public static final Supplier<S3_2> p = S3_2::new;
}
