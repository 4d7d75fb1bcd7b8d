// Stand-in for utilcode's SizeUtils under its obfuscated name d1.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class d1 {

    /** dp2px(float). */
    public static int b(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    /** px2dp(px). */
    public static int g(int pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
