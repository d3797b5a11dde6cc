package app.signature;

import app.image.options.Key;

import java.security.MessageDigest;

/**
 * A signature that adds nothing to the cache key.
 */
public final class EmptySignature implements Key {

  public static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Writes no bytes, so the disk cache key depends only on the other key parts.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
