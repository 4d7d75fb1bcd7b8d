// Stand-in for utilcode's SPUtils: a SharedPreferences store per name ("spUtils" by default). The obfuscated l_2 and
// z0 work on the same stores, so a value written through one is read through the others.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SPUtils {

    private static final Map<String, SPUtils> STORES = new HashMap<>();
    final SharedPreferences sp;
    private final Context owner;

    private SPUtils(String name) {
        owner = n1.app();
        sp = owner.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    static synchronized SPUtils getInstance(String name) {
        SPUtils s = STORES.get(name);
        if (s == null || s.owner != n1.app()) { // a new Application (a test's) gets its own stores
            s = new SPUtils(name);
            STORES.put(name, s);
        }
        return s;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
