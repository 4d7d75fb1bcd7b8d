/*
 * Base for WebView script bridges. It holds the activity, a SafeHandler and a JsCallback, and
 * evaluateJs forwards script text to that callback.
 */
package com.vallaria.taptop.web;

import android.app.Activity;

import com.vallaria.taptop.util.SafeHandler;

/**
 * js桥
 */

public class BaseJsBridge {
    protected Activity activity;
    JsCallback callback;
    protected SafeHandler store;

    public BaseJsBridge(Activity activity, JsCallback jsCallback, SafeHandler safeHandler) {
        this.activity = activity;
        this.store = safeHandler;
        this.callback = jsCallback;
    }

    /**
     * With a null callback the script is simply dropped.
     */
    protected void evaluateJs(String js) {
        if (callback != null)
            callback.callJs(js);
    }

    public interface JsCallback {
        void callJs(String js);
    }
}
