// Stand-in for utilcode's CacheMemoryUtils under its obfuscated name n; it works on CacheMemoryUtils' default cache.
package com.blankj.utilcode.util;

public final class n {

    private static final n INSTANCE = new n();

    /** CacheMemoryUtils.getInstance(). */
    public static n e() {
        return INSTANCE;
    }

    /** put(key, value). */
    public void h(String key, Object value) {
        CacheMemoryUtils.getInstance().put(key, value);
    }

    /** get(key). */
    public <T> T b(String key) {
        return CacheMemoryUtils.getInstance().get(key);
    }

    /** get(key, default). */
    @SuppressWarnings("unchecked")
    public <T> T c(String key, T defaultValue) {
        Object value = CacheMemoryUtils.getInstance().cache.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
