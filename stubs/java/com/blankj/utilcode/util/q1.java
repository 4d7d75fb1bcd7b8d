// Stand-in for utilcode's VibrateUtils under its obfuscated name q1.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Vibrator;

public final class q1 {

    /** vibrate(milliseconds). */
    public static void c(long milliseconds) {
        Vibrator vibrator = (Vibrator) n1.app().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(milliseconds);
    }
}
