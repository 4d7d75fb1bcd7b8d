// Stand-in for utilcode's ProcessUtils under its obfuscated name s0.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class s0 {

    /** getCurrentProcessName(): "" when it can't be found. */
    public static String b() {
        // The library first reads /proc/self/cmdline; this stub asks only Application or
        // ActivityManager.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        ActivityManager am = (ActivityManager) n1.app().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return "";
    }
}
