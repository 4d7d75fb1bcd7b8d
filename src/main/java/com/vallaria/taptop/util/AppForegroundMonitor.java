/*
 * Reports when the app as a whole enters the foreground or background by counting activities that
 * have started but not yet stopped. register stores the listener and hooks the callbacks into the
 * Application; onForeground fires when the count rises from zero to one, and onBackground fires
 * when it drops back to zero.
 */
package com.vallaria.taptop.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundMonitor {
    public interface AppStateListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Only one listener is held, so a later register call replaces it; unregister detaches the
     * callbacks but leaves this field set.
     */
    private AppStateListener listener;

    public void register(Application app, AppStateListener listener) {
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Application app) {
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // If the next activity starts before the previous one stops, the count goes 1, 2, 1 and
        // never reaches zero, so switching screens raises no background event.
        private int activeCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle b) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activeCount++;
            if (activeCount == 1) {
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activeCount--;
            if (activeCount == 0) {
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle b) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };}
