package com.vallaria.taptop.util;

/** The one main-looper handler for views that post work back to the UI thread. */
public class MainThreadHandler extends SafeHandler {

    private static final MainThreadHandler INSTANCE = new MainThreadHandler();

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }
}
