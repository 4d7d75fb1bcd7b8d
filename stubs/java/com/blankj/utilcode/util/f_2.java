// Stand-in for utilcode's BarUtils under its obfuscated name f_2.
package com.blankj.utilcode.util;

public final class f_2 {

    /** getStatusBarHeight(). */
    public static int k() {
        return BarUtils.getStatusBarHeight();
    }
}
