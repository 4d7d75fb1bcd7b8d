// Stand-in for utilcode's ScreenUtils under its obfuscated name a1: screen (real) and app-window sizes in pixels.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class a1 {

    private static Point size(boolean real) {
        WindowManager wm = (WindowManager) n1.app().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (real) wm.getDefaultDisplay().getRealSize(point);
        else wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /** getScreenHeight(). */
    public static int a() {
        return size(true).y;
    }

    /** getScreenWidth(). */
    public static int b() {
        return size(true).x;
    }

    /** getAppScreenHeight(). */
    public static int e() {
        return size(false).y;
    }

    /** getAppScreenWidth(). */
    public static int g() {
        return size(false).x;
    }
}
