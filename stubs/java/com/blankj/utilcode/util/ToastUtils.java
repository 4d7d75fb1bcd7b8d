// Stand-in for utilcode's ToastUtils: one toast at a time, shown on the main thread, with a gravity that j1.p sets for
// the toasts that follow.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;
    static int gravity = -1, xOffset, yOffset;

    public static void showShort(int resId) {
        showShort(n1.app().getString(resId));
    }

    public static void showShort(CharSequence text) {
        show(text, null, Toast.LENGTH_SHORT);
    }

    /** Shows a toast with the given layout and returns its view, so the caller can fill it in. */
    static View showCustom(int layoutId, int duration) {
        View view = LayoutInflater.from(n1.app()).inflate(layoutId, null);
        show(null, view, duration);
        return view;
    }

    private static void show(CharSequence text, View view, int duration) {
        Runnable r = () -> {
            if (current != null) current.cancel();
            Toast toast;
            if (view != null) {
                toast = new Toast(n1.app());
                toast.setView(view);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(n1.app(), text == null ? "null" : text, duration);
            }
            if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
            current = toast;
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
