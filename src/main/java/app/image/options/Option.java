package app.image.options;

import app.preconditions.Preconditions;

import java.security.MessageDigest;

/**
 * An immutable key class for a single piece of data that can be used to configure generic loads.
 *
 */
public final class Option<T> {
    /**
     * Shared no-op updater. Options built with it never change the disk cache digest, whatever
     * their value.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(
                byte[] keyBytes,
                Object value,
                MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Filled lazily by getKeyBytes. Two threads may both fill it, but each stores equal bytes from
     * the same key.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static <T> Option<T> withValue(String key, T value) {
        return new Option<T>(key, value, Option.<T>emptyUpdater());
    }

    public static <T> Option<T> withKeyOnly(String key) {
        return new Option<T>(key, null, Option.<T>emptyUpdater());
    }

    public static <T> Updater<T> emptyUpdater() {
        // This cast holds for any T because the shared updater never reads its value.
        return (Updater<T>) EMPTY_UPDATER;
    }

    public static <T> Option<T> of(String key, T value, Updater<T> updater) {
        return new Option(key, value, updater);
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Only the key string counts. The default value and the updater play no part, so options
        // with equal keys are interchangeable in maps.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public final byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    /**
     * The updater receives the UTF-8 key bytes together with the value and decides what, if
     * anything, enters the digest.
     */
    public void updateDigest(T t, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), t, messageDigest);
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * Used to update the {@link MessageDigest} that is eventually used to generate keys for disk
     * cache entries for a given {@link Option}.
     *
     * @param <T> The type of the {@link Option}'s value.
     */
    public interface Updater<T> {
        /**
         * Updates the given digest based on the provided key and value.
         *
         * @param keyBytes the utf-8 byte array representation of the key of the passed in {@link Option}.
         * @param value    The provided value.
         */
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
