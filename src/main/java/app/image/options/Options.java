/*
 * Holds option-to-value settings keyed by Option, whose equality is its key string. A missing
 * option reads as that option's default value, and each stored entry adds to a disk-cache digest
 * through its option's updater.
 */
package app.image.options;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

/**
 * A set of key value pairs that can be used to configure arbitrary behavior for loads.
 */
public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    public static <T> void updateDigest(Option<T> option, Object o, MessageDigest messageDigest) {
        option.updateDigest((T) o, messageDigest);
    }

    public <T> T get(Option<T> option) {
        // containsKey tells a stored null apart from an absent option, and only an absent option
        // falls back to the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            return values.equals(((Options) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    public <T> Options set(Option<T> option, T t) {
        values.put(option, t);
        return this;
    }

    public void putAll(Options options) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are digested in ArrayMap's internal order, which is sorted by hash rather than
        // by insertion.
        for (int i = 0; i < values.size(); i++) {
            updateDigest(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }
}
