package app.image.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A lightweight interface used to uniquely identify some piece of data.
 */
public interface Key {

    /**
     * Option key strings are encoded with this charset before they go into a digest.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Adds all uniquely identifying information to the given digest.
     */
    void updateDiskCacheKey(MessageDigest messageDigest);

    /**
     * Implementations act as cache keys, so equality should match what the digest records.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
