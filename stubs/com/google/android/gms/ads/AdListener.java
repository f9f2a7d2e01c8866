// Stand-in for play-services-ads' com.google.android.gms.ads.AdListener (not served).
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
	
	public void onAdFailedToLoad( int errorCode )
	{
	}
}
