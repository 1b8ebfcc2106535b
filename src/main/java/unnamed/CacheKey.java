package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A key of the disk cache: it adds what identifies it to the digest the cache file is named by.
 */
public interface CacheKey {

    void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
