// Stand-in for utilcode's PathUtils under its obfuscated name p0.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class p0 {

    /** The app's external downloads directory (its files directory when no external storage is there). */
    public static String u() {
        File dir = n1.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(n1.app().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
