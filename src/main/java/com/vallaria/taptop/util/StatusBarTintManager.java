package com.vallaria.taptop.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets an activity draw under a translucent status bar and tells how tall that bar is, so a title
 * bar can be padded below it.
 */
public class StatusBarTintManager {

    private final Activity activity;
    private final SystemBarConfig config;

    public StatusBarTintManager(Activity activity) {
        this.activity = activity;
        this.config = new SystemBarConfig(activity.getResources());
    }

    /** Turns the translucent status bar on or off (API 19 and newer). */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /** System bar sizes read from the platform resources. */
    public static class SystemBarConfig {

        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /** Status bar height in px; 0 when the platform does not define one. */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
