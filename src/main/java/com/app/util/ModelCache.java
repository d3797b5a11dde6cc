/*
 * Keeps per-class caches of model objects, each keyed by the string value of one field read
 * through reflection. cacheOnField registers a class with its key field, capacity and key-only
 * mode. Until then, add, lookup and remove calls for that class do nothing and return an empty
 * string, null or false. Items are found by the model's runtime class name, so a subclass instance
 * does not use its parent's registration.
 */
package com.app.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 针对model单例缓存
public class ModelCache
{
    /**
     * Class name to item; Hashtable synchronizes each get and put on its own.
     */
    private static Hashtable<String, CacheItem> cache;

    /**
     * Each CacheItem wraps an insertion-ordered map that drops its eldest entry once size is
     * exceeded, with size 0 meaning no limit.
     */
    public class CacheItem
    {
        public String field = null; // 缓存的字段
        public int size = 0;
        public boolean isKeyOnly = false; // 是否只保存key

        private LinkedHashMap<String, Object> cache = null; // 缓存器 线程读写不安全,map里面可以放多个实例
        private Field clsField = null;

        public CacheItem()
        {
            size = 0;
            isKeyOnly = false;
            // Example: with size 2, adding keys 1, 2 and 3 evicts 1. Putting a key that is already
            // present does not move it, so order stays by first insertion.
            cache = new LinkedHashMap<String, Object>() {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, Object> eldest)
                {
                    if (CacheItem.this.size == 0)
                        return false;
                    return size() > CacheItem.this.size;
                }
            };
        }

        public String addCache(Object model)
        {
            // Returns the stored key, or an empty string when the model is null or its key field
            // is null or empty. In key-only mode the value stored is null, so containsKey finds
            // the key but get returns null.
            if (model == null)
                return "";
            Object key = fieldValue(model);
            if (key == null)
            {
                MLog.w("model cache db", "null key value");
                return "";
            }
            String skey = key.toString();
            if (TextUtils.isEmpty(skey))
                return "";
            // 加锁
            synchronized (cache)
            {
                if (isKeyOnly)
                    cache.put(skey, null);
                else
                    cache.put(skey, model);
                return skey;
            }
        }

        // 直接加入key,不通过反射取值
        public void addCacheKeyOnly(List<String> keys)
        {
            // Empty keys are skipped, and the lock is taken per key rather than for the whole
            // list.
            for (String key : keys)
            {
                if (TextUtils.isEmpty(key))
                    continue;
                // 加锁
                synchronized (cache)
                {
                    cache.put(key, null);
                }
            }
        }

        public boolean contains(Object model)
        {
            Object key = fieldValue(model);
            if (key == null)
                return false;
            String skey = key.toString();
            if (TextUtils.isEmpty(skey))
                return false;
            return containsKey(skey);
        }

        public boolean containsKey(String skey)
        {
            if (TextUtils.isEmpty(skey))
                return false;
            // 加锁
            synchronized (cache)
            {
                return cache.containsKey(skey);
            }
        }

        public Object fieldValue(Object model)
        {
            Object value = null;
            // The field is looked up by name on the first call only, among the class's own
            // declared fields, so inherited fields are not found. If no name matches, clsField
            // stays null, the access throws, and the catch logs and returns null.
            if (clsField == null)
            {
                Field pf;
                for (Field f : model.getClass().getDeclaredFields())
                {
                    pf = f;
                    if (pf.getName().equals(field))
                    {
                        clsField = pf;
                        break;
                    }
                }
            }
            // 设置可以访问private成员,效率低
            try
            {
                // The accessible flag is switched on and then restored, and the lock on this item
                // keeps two calls from overlapping those changes.
                synchronized (this)
                {
                    boolean access = true;
                    access = clsField.isAccessible();
                    // Access is restored after reading. The flag is shared, so calls are
                    // serialized on this item.
                    if (!access)
                        clsField.setAccessible(true);
                    value = clsField.get(model);
                    if (!access)
                        clsField.setAccessible(false);
                }
            }
            catch (Exception ex)
            {
                MLog.e("db", ex.getMessage());
                value = null;
            }
            return value;
        }

        public Object get(String key)
        {
            // A null result means either key-only mode or an absent key; use containsKey to tell
            // them apart.
            if (isKeyOnly)
                return null;
            // 加锁
            synchronized (cache)
            {
                return cache.get(key);
            }
        }

        public boolean remove(Object model)
        {
            // 获取modelClass的主键
            Object key = fieldValue(model);
            // Returns true whenever a key could be derived, even if that key was not present.
            if (key == null)
                return false;
            String skey = key.toString();
            if (TextUtils.isEmpty(skey))
                return false;
            // 加锁
            synchronized (cache)
            {
                cache.remove(skey);
                return true;
            }
        }

        public boolean reset()
        {
            // Clears under the map lock, like the other accessors.
            synchronized (cache)
            {
                cache.clear();
            }
            return true;
        }

        @Override
        public String toString()
        {
            return "CacheItem{" + "field='" + field + '\'' + ", size=" + size + ", isKeyOnly=" + isKeyOnly + ", cache="
                    + cache + ", clsField=" + clsField + '}';
        }

        public void addCache(List list)
        {
            // Each element is keyed separately; elements that give no key are skipped as in
            // addCache(Object).
            int count = list.size();
            for (int i = 0; i < count; i++)
            {
                addCache(list.get(i));
            }
        }
    }

    public static class ModelCacheInstanceHolder
    {
        private static ModelCache instance = new ModelCache();

        private ModelCacheInstanceHolder()
        {
        }
    }

    public static ModelCache instance()
    {
        return ModelCacheInstanceHolder.instance;
    }

    private ModelCache()
    {
        cache = new Hashtable<String, CacheItem>();
    }

    // 保存缓存,返回缓存key
    public String addCache(Object model)
    {
        // Lookup is by exact runtime class name; an unregistered class returns an empty string.
        String className = model.getClass().getName();
        // 判断那些需要缓存,缓存以后可以直接返回
        CacheItem item = cache.get(className);
        if (item == null)
            return "";
        return item.addCache(model);
    }

    public void addCache(List list)
    {
        CacheItem item = null;
        // The item is chosen from the first element's class and used for every element; an empty
        // list does nothing.
        if (list.size() > 0)
        {
            String className = list.get(0).getClass().getName();
            // 判断那些需要缓存,缓存以后可以直接返回
            item = cache.get(className);
        }
        if (item != null)
            item.addCache(list);
    }

    public void addCacheOnlyKey(Class clsModel, List<String> keys)
    {
        if (keys == null)
            return;
        if (keys.size() == 0)
            return;
        CacheItem item = cache.get(clsModel.getName());
        if (item == null)
            return;
        item.addCacheKeyOnly(keys);
    }

    public synchronized void cacheOnField(Class clsModel, String field, int size, boolean keyOnly)
    {
        // Registers only when absent, so a later call for the same class with a different field,
        // size or mode is ignored.
        String className = clsModel.getName();
        CacheItem item = cache.get(className);
        if (item == null)
        {
            item = new CacheItem();
            item.field = field;
            item.size = size;
            item.isKeyOnly = keyOnly;
            cache.put(className, item);
        }
    }

    // 获取缓存中是否有这个对象返回
    public boolean contents(Object model)
    {
        // True only when the class is registered and the model's key is currently present.
        String className = model.getClass().getName();
        CacheItem item = cache.get(className);
        if (item == null)
            return false;
        return item.contains(model);
    }

    public Object get(Class clsModel, String key)
    {
        CacheItem item = cache.get(clsModel.getName());
        if (item == null)
            return null;
        return item.get(key);
    }

    // 获取缓存主键的值
    public String getCacheValue(Object model)
    {
        // Returns the model's key string whether or not it is stored, and null when the class is
        // unregistered or the field value is null.
        String className = model.getClass().getName();
        CacheItem item = cache.get(className);
        if (item == null)
            return null;
        Object key = item.fieldValue(model);
        if (key == null)
            return null;
        return key.toString();
    }

    // 是否需要使用缓存
    public boolean isUseCache(Object model)
    {
        String className = model.getClass().getName();
        // True once cacheOnField has run for the class, whatever the cache holds.
        if (cache.containsKey(className))
            return true;
        return false;
    }

    public boolean remove(Object model)
    {
        String className = model.getClass().getName();
        CacheItem item = cache.get(className);
        if (item == null)
            return false;
        return item.remove(model);
    }

    public synchronized boolean removeAll(Class clsModel)
    {
        // Clears the entries but keeps the registration, so later adds are cached again; returns
        // false only for an unregistered class.
        String className = clsModel.getName();
        CacheItem item = cache.get(className);
        if (item == null)
            return false;
        return item.reset();
    }
}
