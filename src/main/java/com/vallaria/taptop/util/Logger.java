/*
 * Thin wrappers over android.util.Log at debug, info and error level, in a fixed-tag form and a
 * caller-tag form. Several of the names are duplicates with identical behavior.
 */
package com.vallaria.taptop.util;

import android.util.Log;

/** The app's log: everything goes to logcat under one tag unless a tag is given. */
public final class Logger {

    /**
     * The tag used by the one-argument methods.
     */
    private static final String TAG = "taptop";

    private Logger() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", because Log throws on a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
