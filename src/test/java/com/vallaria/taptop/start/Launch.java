package com.vallaria.taptop.start;
import android.app.Activity;
import android.content.Intent;

import com.vallaria.taptop.AppRun;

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
}
