package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A cache key that adds nothing to the digest.
 */
public final class EmptySignature implements CacheKey {
  private static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  private EmptySignature() {
    // Empty constructor to prevent additional instances.
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
    // Do nothing.
  }

}
