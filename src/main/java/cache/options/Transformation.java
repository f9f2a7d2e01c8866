package cache.options;

import engine.Resource;

/**
 * Transforms a resource to the requested dimensions.
 */
public interface Transformation extends Key
{
	/**
	 * As a Key, it also feeds the cache digest via updateDigest.
	 */
	Resource transform( com.bumptech.glide.f_2 context, Resource resource, int outWidth, int outHeight );
}
