// Stand-in for utilcode's NetworkUtils under its obfuscated name l0.
package com.blankj.utilcode.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class l0 {

    /** isMobileData(): the active network is the mobile one. */
    public static boolean D() {
        NetworkInfo info = NetworkUtils.activeInfo();
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
