// Stand-in for Umeng's UMConfigure: init keeps the app key and channel (there is no Umeng server to report to).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static String appKey;
    private static String channel;
    private static boolean encrypt;
    private static boolean log;

    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "init channel " + channel + " device type " + deviceType);
    }

    public static void setEncryptEnabled(boolean enabled) {
        encrypt = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        log = enabled;
    }
}
