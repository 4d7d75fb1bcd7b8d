// Stand-in for utilcode's BarUtils: the status bar height from the system dimension.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
