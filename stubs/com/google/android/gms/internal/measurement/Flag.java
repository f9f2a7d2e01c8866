// Stand-in for play-services-measurement (not served): one phenotype flag; a() reads its value,
// which here is always the default.
package com.google.android.gms.internal.measurement;

public final class Flag
{
	private final Object defaultValue;
	
	public Flag( Object defaultValue )
	{
		this.defaultValue = defaultValue;
	}
	
	public Object a()
	{
		return defaultValue;
	}
}
