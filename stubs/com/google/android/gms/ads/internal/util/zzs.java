// Stand-in for play-services-ads' internal com.google.android.gms.ads.internal.util.zzs (not
// served): zzU opens the given URI in a viewer.
package com.google.android.gms.ads.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class zzs
{
	public static void zzU( Context context , Uri uri )
	{
		Intent intent = new Intent( Intent.ACTION_VIEW , uri );
		if( !( context instanceof Activity ) )
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startActivity( intent );
	}
}
