/*
 * Maps the manufacturer text to a vendor OS family by case-insensitive substring match, falling
 * back to ANDROID; a null manufacturer counts as empty.
 */
package com.vallaria.taptop.util;

import android.os.Build;

/** The vendor system the device runs, from Build.MANUFACTURER. */
public enum OsType {
    MIUI, EMUI, COLOROS, FUNTOUCH, ONEUI, ANDROID;

    public static OsType current() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Checks run in order, so the first matching substring decides.
        if (m.contains("xiaomi") || m.contains("redmi")) return MIUI;
        if (m.contains("huawei") || m.contains("honor")) return EMUI;
        if (m.contains("oppo") || m.contains("realme")) return COLOROS;
        if (m.contains("vivo")) return FUNTOUCH;
        if (m.contains("samsung")) return ONEUI;
        return ANDROID;
    }
}
