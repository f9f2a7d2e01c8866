/*
 * Declares one call, with no arguments and no result, made ahead of the next fetch.
 */
package analytics.module;

/**
 * Records flags ahead of the next fetch.
 */
public interface FlagPrefetcher
{
	void prefetch();
}
