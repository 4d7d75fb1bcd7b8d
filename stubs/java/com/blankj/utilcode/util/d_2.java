// Stand-in for utilcode's AppUtils under its obfuscated name d_2: installed-app checks and this app's package data.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;

public final class d_2 {

    /** isAppInstalled(packageName). */
    public static boolean M(String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            n1.app().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** launchApp(packageName): starts the app's launcher activity, if it has one. */
    public static void R(String packageName) {
        if (packageName == null || packageName.isEmpty()) return;
        Intent intent = n1.app().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        n1.app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** getAppPackageName(). */
    public static String l() {
        return n1.app().getPackageName();
    }

    /** getAppVersionName(): "" when unknown. */
    public static String B() {
        try {
            String name = n1.app().getPackageManager().getPackageInfo(l(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
