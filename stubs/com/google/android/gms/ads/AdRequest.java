// Stand-in for play-services-ads' com.google.android.gms.ads.AdRequest (not served).
package com.google.android.gms.ads;

public class AdRequest
{
	public static final class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
