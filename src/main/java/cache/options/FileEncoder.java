package cache.options;

import java.io.File;

/**
 * Writes the given data to a file.
 */
public interface FileEncoder
{
	/**
	 * Returns whether the data was written to the file.
	 */
	boolean encode(Object data, File file, Options options);

	/**
	 * How the encoded data is cached (1: the source as it came).
	 */
	int getStrategy(Options options);
}
