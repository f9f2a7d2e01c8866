package cache.options;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Determines if a given source can be decoded and decodes it into a resource.
 */
public interface ResourceDecoder
{
	boolean handles( Object source, Options options ) throws IOException;
	
	/**
	 * width and height give the requested output size.
	 */
	Resource decode( Object source, int width, int height, Options options ) throws IOException;
	
}
