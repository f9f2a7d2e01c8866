// Stand-in for play-services-ads' InitializationStatus (not served): carries no adapter states.
package com.google.android.gms.ads.initialization;

/**
 * A final class with no members here, whereas the real InitializationStatus is an interface
 * offering getAdapterStatusMap.
 */
public final class InitializationStatus
{
}
