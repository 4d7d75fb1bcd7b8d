// Stand-in for OkGo's download manager (okserver's OkDownload) under its obfuscated name e.c.b.b: c() = getInstance,
// b() = getFolder, the folder downloads go to (the device's Download folder, made when asked for).
package e.c.b;

import android.os.Environment;

import java.io.File;

public final class b {

    private static final b INSTANCE = new b();

    /** getInstance(). */
    public static b c() {
        return INSTANCE;
    }

    /** getFolder(). */
    public String b() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        return folder.getPath();
    }
}
