/*
 * Wraps an object as a cache key that takes its identity from that object. Equality and hash
 * delegate to the object. The disk key is the bytes of its toString in CHARSET, so two objects
 * with the same text give the same disk key.
 */
package app.signature;

import app.image.options.Key;
import app.preconditions.Preconditions;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that uses an {@link Object}.
 */
public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
