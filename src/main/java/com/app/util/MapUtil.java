/*
 * Singleton map from long ids to objects. put ignores null objects, so exist is true exactly for
 * ids stored with a non-null object. The HashMap itself does no synchronization.
 */
package com.app.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil
{
    private Map<Long, Object> caches = new HashMap<Long, Object>();

    public static class Instance
    {
        public static MapUtil mapUtil = new MapUtil();
    }

    public static MapUtil getInstance()
    {
        return Instance.mapUtil;
    }

    public boolean exist(long id)
    {
        if (caches != null)
        {
            Object object = caches.get(id);
            return object != null;
        }
        return false;
    }

    public void put(long id, Object object)
    {
        // 需要缓存才缓存
        if (caches != null && object != null)
            caches.put(id, object);
    }

    public void remove(long id)
    {
        if (caches != null)
            caches.remove(id);
    }
}
