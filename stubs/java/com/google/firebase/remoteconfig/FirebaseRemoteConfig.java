// Stand-in for Firebase Remote Config (real name; the app also calls it as the obfuscated m_2, which is this same
// object, so both read one store). It answers from the in-app defaults the app sets (m_2.I with an XML resource of
// <defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>); there is no Remote Config backend, so a
// fetch activates nothing new. getString answers the active value, else the default, else "" as Firebase does.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    final Map<String, String> defaults = new HashMap<>();
    final Map<String, String> activated = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return m_2.m();
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }
}
