// Stand-in for QMUI's status bar helper under its obfuscated name (com.qmuiteam.qmui.d.n): hands on to the served
// QMUIStatusBarHelper (o = light status bar, n = dark status bar, u = translucent status bar).
package com.qmuiteam.qmui.d;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class n {

    public static boolean o(Activity activity) {
        return QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static boolean n(Activity activity) {
        return QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    public static void u(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }
}
