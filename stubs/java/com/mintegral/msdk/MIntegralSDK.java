// Stand-in for the Mintegral ads SDK object (com.mintegral.msdk.MIntegralSDK), got from MIntegralSDKFactory. There is
// no ad server here: every handler of this stand-in answers from the device, with no network and no paid content,
// calling the app's listeners on the main looper in the order the SDK does for an ad watched to its end
// (load success -> show -> video complete / end card -> close with the reward).
//
// Failed loads, to try the app's fallbacks: run with -Dads.fail=true, or set MIntegralSDK.failLoads = true in a test;
// every load then reports its load-failure callback ("no fill") instead of success.
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public static volatile boolean failLoads = Boolean.getBoolean("ads.fail");
    private Map<String, String> configuration;
    private Context context;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public synchronized void init(Map<String, String> configuration, Context context) {
        this.configuration = new HashMap<>(configuration);
        this.context = context.getApplicationContext();
        Log.i("Mintegral", "init app " + configuration.get("appId"));
    }

    public void preload(Map<String, Object> properties) {
        Log.i("Mintegral", "preload " + properties);
    }

    /** Runs a callback of a handler on the main looper, after what is already queued there. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
