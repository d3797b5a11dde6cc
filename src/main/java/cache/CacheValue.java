/*
 * Marker type for the values ClassCache creates and keeps per class.
 */
package cache;

public interface CacheValue {
}
