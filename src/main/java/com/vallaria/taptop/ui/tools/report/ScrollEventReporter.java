package com.vallaria.taptop.ui.tools.report;

import android.content.res.Resources;

import com.vallaria.taptop.util.Analytics;

/**
 * Reports list scrolling: the scrolled distance is summed and the event is logged each time it
 * passes another screen height. onScreenPassed, when given, runs at the same moments.
 */
public class ScrollEventReporter {
    private static int scrolled;

    public static void onScrolled(int dy, int eventId, Runnable onScreenPassed) {
        int screen = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (screen <= 0 || dy <= 0) {
            return;
        }
        scrolled += dy;
        while (scrolled >= screen) {
            scrolled -= screen;
            Analytics.logEvent(eventId);
            if (onScreenPassed != null) {
                onScreenPassed.run();
            }
        }
    }
}
