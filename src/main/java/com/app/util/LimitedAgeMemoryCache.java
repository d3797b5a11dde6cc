package com.app.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A memory cache whose entries carry the time (epoch seconds) they expire at: an expired entry is
 * not handed out and is dropped when found.
 */
public class LimitedAgeMemoryCache<V> {
    private final Map<String, V> values = new HashMap<String, V>();
    private final Map<String, Long> expiries = new HashMap<String, Long>();

    /**
     * @param expiredAt epoch seconds; 0 keeps the entry until it is replaced or cleared
     */
    public synchronized void put(String key, V value, long expiredAt) {
        values.put(key, value);
        expiries.put(key, expiredAt);
    }

    public synchronized V get(String key) {
        Long expiredAt = expiries.get(key);
        if (expiredAt == null) {
            return null;
        }
        if (expiredAt != 0 && expiredAt <= System.currentTimeMillis() / 1000) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return values.get(key);
    }

    public synchronized V remove(String key) {
        expiries.remove(key);
        return values.remove(key);
    }

    /** Drops the expired entries. */
    public synchronized void trim() {
        long now = System.currentTimeMillis() / 1000;
        for (Iterator<Map.Entry<String, Long>> it = expiries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() != 0 && e.getValue() <= now) {
                values.remove(e.getKey());
                it.remove();
            }
        }
    }

    public synchronized void clear() {
        values.clear();
        expiries.clear();
    }
}
