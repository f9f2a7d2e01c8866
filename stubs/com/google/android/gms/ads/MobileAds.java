// Stand-in for play-services-ads' com.google.android.gms.ads.MobileAds (not served): there are no
// adapters to start, so initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds
{
	public static void initialize( Context context , OnInitializationCompleteListener listener )
	{
		// The listener runs before initialize returns, on the caller's thread; the real SDK
		// reports completion later.
		listener.onInitializationComplete( new InitializationStatus() );
	}
}
