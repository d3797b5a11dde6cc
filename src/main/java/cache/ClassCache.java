/*
 * Keeps one value per class, created on first lookup by the subclass's create and stored in a
 * concurrent map whose computeIfAbsent makes racing lookups share a single value.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassCache {

  public ClassCache(String key) {
  }

  public final Map<Object, CacheValue> cache = new ConcurrentHashMap<>();

  public abstract CacheValue create(Class<?> argument);

  public void evict(Class<?> key) {
  }

  private CacheValue createValue(Object key) {
    return create((Class<?>) key);
  }

  public CacheValue getValue(Class<?> clz) {
    return cache.computeIfAbsent(clz, this::createValue);
  }
}
