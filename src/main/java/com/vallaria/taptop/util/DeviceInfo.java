/*
 * Reads device and app facts from Android system services and Build fields. Where a method catches
 * failures or checks for null, it falls back to "", "official", the locale's country or false
 * instead of a missing value. getDeviceString joins maker, model, OS release and getDeviceId with
 * commas. getCountry and isNetworkConnected take their services from the App instance rather than
 * a passed context, so the application object must exist before they are called. The three
 * share-app checks all go through one package lookup.
 */
package com.vallaria.taptop.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vallaria.taptop.ui.App;

import java.util.Locale;
import java.util.TimeZone;

/** The device's own values: ids, versions, country, time zone, installed share apps. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; returning "" keeps the literal text null out of
        // getDeviceString.
        return id == null ? "" : id;
    }

    /**
     * Returns null on any failure; getVersionName turns that null into "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo p = packageInfo(context);
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The install channel: the installing store's package, else "official". */
    public static String getChannel(Context context) {
        try {
            // The installer is null when none is recorded, as for an adb install, and that case
            // also gives "official".
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "official" : installer;
        } catch (Exception e) {
            return "official";
        }
    }

    public static String getDeviceString(Context context) {
        // With an empty device id the string ends in a bare trailing comma.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + getDeviceId(context);
    }

    /** The SIM/network country, else the locale's. */
    public static String getCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String c = tm == null ? null : tm.getSimCountryIso();
            // The SIM's country is preferred; the network's country is used only when the SIM
            // gives nothing, for example when no SIM is inserted.
            if (c == null || c.isEmpty()) {
                c = tm == null ? null : tm.getNetworkCountryIso();
            }
            if (c != null && !c.isEmpty()) {
                // Upper-cased to match the form Locale.getCountry returns, so "in" becomes "IN".
                return c.toUpperCase(Locale.US);
            }
        } catch (Exception ignored) {
        }
        // Reached after an exception or when both ISO values are empty; it can itself be empty for
        // a locale with only a language set.
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when no network is active, and any exception, such as a
            // missing permission, also reads as offline.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** False on an emulator, judged from the build's own values. */
    public static boolean isRealDevice(Context context) {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hw = Build.HARDWARE == null ? "" : Build.HARDWARE;
        // A single marker is enough to count the device as an emulator; null Build values have
        // already been replaced by empty strings.
        return !(fp.startsWith("generic") || fp.contains("emulator") || model.contains("Emulator")
                || model.contains("Android SDK built for") || hw.contains("goldfish") || hw.contains("ranchu")
                || "robolectric".equals(fp) || "robolectric".equals(Build.PRODUCT));
    }

    /**
     * Calls getPackageInfo with no flags only as an existence check; a missing package gives
     * false, and any other exception propagates.
     */
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFacebookInstalled(Context context) {
        return installed(context, "com.facebook.katana");
    }

    public static boolean isMessengerInstalled(Context context) {
        return installed(context, "com.facebook.orca");
    }

    public static boolean isWhatsAppInstalled(Context context) {
        return installed(context, "com.whatsapp");
    }
}
