// Stand-in for firebase-analytics' com.google.firebase.analytics.FirebaseAnalytics (not served):
// one instance per process; it logs nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics
{
	private static volatile FirebaseAnalytics instance;
	
	public final Context context;
	
	private FirebaseAnalytics( Context context )
	{
		this.context = context;
	}
	
	public static FirebaseAnalytics getInstance( Context context )
	{
		if( instance == null )
		{
			synchronized( FirebaseAnalytics.class )
			{
				if( instance == null )
					instance = new FirebaseAnalytics( context.getApplicationContext() );
			}
		}
		return instance;
	}
}
