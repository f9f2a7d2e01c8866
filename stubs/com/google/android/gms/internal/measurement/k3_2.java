// Stand-in for play-services-measurement (not served): the flag-holder type its provider hands out.
package com.google.android.gms.internal.measurement;

public interface k3_2
{
}
