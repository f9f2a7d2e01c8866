/*
 * Gives implementers a shared UTF-8 charset for turning string identity into digest bytes.
 */
package cache.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that feeds its identity into a cache-key digest.
 */
public interface Key
{
	Charset CHARSET = Charset.forName( "UTF-8" );
	
	void updateDigest( MessageDigest messageDigest );
}
