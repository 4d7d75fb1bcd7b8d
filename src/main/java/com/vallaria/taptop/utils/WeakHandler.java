package com.vallaria.taptop.utils;

import android.os.Handler;

import com.vallaria.taptop.util.SafeHandler;

/** A main-looper handler (see SafeHandler) under the name the pop uses. */
public class WeakHandler extends SafeHandler {

    public WeakHandler() {
        super();
    }

    public WeakHandler(Handler.Callback callback) {
        super(callback);
    }
}
