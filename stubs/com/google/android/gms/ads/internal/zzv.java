// Stand-in for play-services-ads' internal com.google.android.gms.ads.internal.zzv (not served):
// the holder of the SDK's shared utilities.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzs;

public final class zzv
{
	private static final zzs UTIL = new zzs();
	
	public static zzs zzq()
	{
		return UTIL;
	}
}
