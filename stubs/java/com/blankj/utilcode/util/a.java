// Stand-in for utilcode's ActivityUtils under its obfuscated name a: the live activities tracked since n1.b(Application).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class a {

    /** isActivityExistsInStack(Class). */
    public static boolean T(Class<? extends Activity> clz) {
        for (Activity activity : n1.ACTIVITIES) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) return true;
        }
        return false;
    }

    /** getActivityList(): the top activity first. */
    public static List<Activity> C() {
        return new ArrayList<>(n1.ACTIVITIES);
    }
}
