// Stand-in for utilcode's NetworkUtils, with the obfuscated member the code calls (B = isConnected); l0 asks it too.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) n1.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** isConnected(). */
    public static boolean B() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }
}
