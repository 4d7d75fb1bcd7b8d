// Stand-in for utilcode's ToastUtils (static API) under its obfuscated name j1.
package com.blankj.utilcode.util;

import android.view.View;
import android.widget.Toast;

public final class j1 {

    /** showShort(resId). */
    public static void F(int resId) {
        ToastUtils.showShort(resId);
    }

    /** showShort(text). */
    public static void I(CharSequence text) {
        ToastUtils.showShort(text);
    }

    /** setGravity(gravity, xOffset, yOffset) for the toasts that follow. */
    public static void p(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /** showCustomShort(layoutId): the shown toast's view. */
    public static View z(int layoutId) {
        return ToastUtils.showCustom(layoutId, Toast.LENGTH_SHORT);
    }

    /** showCustomLong(layoutId): the shown toast's view. */
    public static View x(int layoutId) {
        return ToastUtils.showCustom(layoutId, Toast.LENGTH_LONG);
    }
}
