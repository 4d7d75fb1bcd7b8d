// Stand-in for the Tapjoy ads SDK (com.tapjoy.Tapjoy). There is no Tapjoy server here: connect succeeds on the
// device, and placements (TJPlacement) answer from the device with no paid content, calling the app's listeners on
// the main looper in the order the SDK does for an ad watched to its end (request success -> content ready; show ->
// video start -> video complete -> dismiss).
//
// Failed loads, to try the app's fallbacks: run with -Dads.fail=true, or set Tapjoy.failLoads = true in a test; every
// requestContent then reports onRequestFailure instead.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class Tapjoy {
    public static volatile boolean failLoads = Boolean.getBoolean("ads.fail");
    private static volatile boolean connected;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        post(() -> {
            connected = true;
            if (listener != null) listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
