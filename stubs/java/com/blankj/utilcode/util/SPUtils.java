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

    private SPUtils(String name) {
        sp = n1.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    static synchronized SPUtils getInstance(String name) {
        SPUtils s = STORES.get(name);
        // a new Application (each Robolectric test has one) has its own store
        if (s == null || s.sp != n1.app().getSharedPreferences(name, Context.MODE_PRIVATE)) {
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
