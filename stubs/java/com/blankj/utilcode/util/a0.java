// Stand-in for utilcode's FileUtils under its obfuscated name a0.
package com.blankj.utilcode.util;

import java.io.File;

public final class a0 {

    /** delete(File): removes a file or a directory with its contents; true when nothing is left. */
    public static boolean q(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!q(child)) return false;
            }
        }
        return file.delete();
    }
}
