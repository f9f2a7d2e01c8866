/*
 * Declares one asynchronous call whose Task completes with the flags as a single string.
 */
package analytics.module;

import com.google.android.gms.tasks.Task;

/**
 * Hands out the stored flags.
 */
public interface FlagSource
{
	Task<String> fetchFlags();
}
