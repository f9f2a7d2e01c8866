package cache.options;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms a resource to the requested dimensions.
 */
public interface Transformation extends Key
{
	/**
	 * As a Key, it also feeds the cache digest via updateDigest.
	 */
	Resource transform( Context context, Resource resource, int outWidth, int outHeight );
}
