// Stand-in for utilcode's SPUtils under its obfuscated name z0: the default store (shared with SPUtils and l_2) or a
// named one.
package com.blankj.utilcode.util;

public final class z0 {

    private final SPUtils store;

    private z0(SPUtils store) {
        this.store = store;
    }

    /** SPUtils.getInstance(). */
    public static z0 i() {
        return new z0(SPUtils.getInstance());
    }

    /** SPUtils.getInstance(spName). */
    public static z0 k(String spName) {
        return new z0(SPUtils.getInstance(spName));
    }

    /** getString(key): "" when absent. */
    public String q(String key) {
        return store.getString(key);
    }

    /** put(key, value). */
    public void B(String key, String value) {
        store.put(key, value);
    }
}
