// Stand-in for utilcode's CacheMemoryUtils: an in-memory LRU cache of 256 entries; the obfuscated n shares it.
package com.blankj.utilcode.util;

import android.util.LruCache;

public final class CacheMemoryUtils {

    private static final CacheMemoryUtils DEFAULT = new CacheMemoryUtils();
    final LruCache<String, Object> cache = new LruCache<>(256);

    public static CacheMemoryUtils getInstance() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) cache.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) cache.remove(key);
        else cache.put(key, value);
    }
}
