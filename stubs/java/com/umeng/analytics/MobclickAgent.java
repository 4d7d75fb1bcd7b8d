// Stand-in for Umeng analytics' MobclickAgent: events, page starts / ends and the preset properties are written to the
// Android log (tag MobclickAgent) instead of being sent to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Unlike the Umeng SDK, which tracks pages itself in AUTO mode and reports crashes while catching
 * is on, this agent only stores the page mode and the crash flag and acts on neither.
 */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    private static PageMode pageMode = PageMode.AUTO;
    private static boolean catchUncaughtExceptions = true;
    private static JSONObject preProperties = new JSONObject();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static synchronized void registerPreProperties(Context context, JSONObject properties) {
        try {
            for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                preProperties.put(key, properties.get(key));
            }
        } catch (org.json.JSONException e) {
            Log.w("MobclickAgent", e);
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId + " " + preProperties);
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> values) {
        Log.i("MobclickAgent", "event " + eventId + " " + values + " " + preProperties);
    }

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "page end " + page);
    }
}
