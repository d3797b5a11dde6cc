/*
 * Abstract serializable base for values that ClassCache stores.
 */
package cache;

import java.io.Serializable;

public abstract class BaseCacheValue implements CacheValue, Serializable {
  private static final long serialVersionUID = -3211115409504005616L;
}
