// Stand-in for firebase-analytics' AnalyticsConnectorRegistrar (not served): its component
// factory hands out the analytics instance of the container's Context.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.components.ComponentContainer;

public final class AnalyticsConnectorRegistrar
{
	public static Object _lambda$getComponents$0( ComponentContainer container )
	{
		// Gives FirebaseAnalytics, not the library's AnalyticsConnector.
		return FirebaseAnalytics.getInstance( container.get( Context.class ) );
	}
}
