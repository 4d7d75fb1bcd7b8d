package com.vallaria.taptop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Map;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.l_2;
import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.util.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Like AppRun.follow, but hands back the controller, so a test can drive the activity's lifecycle. */
final class Launch {
    private Launch() {
    }

    static <T extends Activity> ActivityController<T> follow(Class<T> type, int seconds) {
        Intent next = AppRun.next(type, seconds);
        return next == null ? null : Robolectric.buildActivity(type, next).setup();
    }

    /**
     * A fresh install: utilcode's default store (SPUtils stand-in, l_2) keeps the SharedPreferences of the first
     * test's application in static fields, so an earlier test's token and login type would carry over; and the
     * static EventBus still holds the screens of earlier tests.
     */
    static void freshInstall() throws Exception {
        Field stores = SPUtils.class.getDeclaredField("STORES");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        Field instance = l_2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Screens of an earlier test stay registered on the static bus and would answer this test's events.
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        synchronized (EventBus.getDefault()) {
            ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()
                    .removeIf(s -> s instanceof Activity || s instanceof Fragment);
        }
    }

    /** Activities of an earlier test stay in the app's static stack: mark them gone. */
    static void clear() {
        ActivityStackManager.getInstance().finishAll();
    }
}
