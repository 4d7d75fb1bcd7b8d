package com.vallaria.taptop.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: the launcher's way in, like AppRun.launch, but keeping each activity's controller, so that a test can
 * send the app to the background and, at its end, close every screen (a later test then gets no late answers of
 * this one's screens, which all run in one JVM).
 */
final class Launch {
    final ActivityController<StartActivity> start;
    final ActivityController<MainActivity> main;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private Launch() {
        start = open(Robolectric.buildActivity(StartActivity.class).setup());
        main = open(Robolectric.buildActivity(MainActivity.class, AppRun.next(MainActivity.class, 20)).setup());
        AppRun.waitFor(() -> false, 2);
    }

    static Launch app() {
        return new Launch();
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Like AppRun.follow: the activity the app asked for, run up to resumed. */
    <T extends Activity> T follow(Class<T> type, int seconds) {
        Intent intent = AppRun.next(type, seconds);
        return intent == null ? null : open(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Dismisses the dialogs still shown and destroys every screen, newest first. */
    void close() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException e) {
                try {
                    c.destroy();
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
    }
}
