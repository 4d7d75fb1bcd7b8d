// Stand-in for utilcode's SPUtils under its obfuscated name l_2 (typed getters/putters); it reads and writes the same
// default store as SPUtils.getInstance().
package com.blankj.utilcode.util;

import android.content.SharedPreferences;

public final class l_2 {

    private static l_2 instance;
    private final SharedPreferences sp;

    private l_2(SPUtils store) {
        sp = store.sp;
    }

    /** SPUtils.getInstance(). */
    public static synchronized l_2 k() {
        if (instance == null || instance.sp != SPUtils.getInstance().sp) instance = new l_2(SPUtils.getInstance());
        return instance;
    }

    /** getString(key, default). */
    public String v(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /** put(key, String). */
    public void E(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** getInt(key, default). */
    public int t(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /** getLong(key, default). */
    public long t(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /** getBoolean(key, default). */
    public boolean t(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /** getInt(key): -1 when absent. */
    public int s(String key) {
        return sp.getInt(key, -1);
    }

    /** put(key, int). */
    public void C(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** put(key, long). */
    public void C(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /** put(key, boolean). */
    public void C(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
