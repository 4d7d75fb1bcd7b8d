// Stand-in for utilcode's Utils (obfuscated name n1): holds the Application given at start-up and keeps the list of
// live activities that the activity helpers (class a) read.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class n1 {

    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    /** Utils.init(Application). */
    public static void b(Application application) {
        if (app == application) return;
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { ACTIVITIES.addFirst(activity); }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {
                // the resumed activity moves to the top of the stack
                ACTIVITIES.remove(activity);
                ACTIVITIES.addFirst(activity);
            }
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) { ACTIVITIES.remove(activity); }
        });
    }

    /** The Application; before init it is taken from the running ActivityThread, as the library does. */
    static Application app() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("n1.b(Application) was not called", e);
            }
        }
        return app;
    }
}
