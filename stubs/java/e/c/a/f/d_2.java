// Stand-in for OkGo's FileCallback under its obfuscated name d_2: saves the answer as destFileDir/destFileName,
// reporting e (= downloadProgress) on the main thread as the bytes come in, then c (= onSuccess) with the file or
// b (= onError).
package e.c.a.f;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import e.c.a.m.e_2;
import e.c.a.m.f_2;

/**
 * Unlike OkGo's FileCallback, which falls back to a default download folder and a name taken from
 * the response when either is empty, this callback needs both: a null or empty folder or name
 * makes the download fail.
 */
public abstract class d_2 extends AbsCallback<File> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public d_2(String destFileDir, String destFileName) {
        super(File.class);
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0, lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 300 || done == total) { // at most about three reports a second
                    lastReport = now;
                    report(done, total);
                }
            }
        }
        if (done != total) report(done, total);
        return file;
    }

    private void report(long done, long total) {
        e_2 progress = new e_2();
        progress.h = done;
        progress.g = total;
        progress.f = total > 0 ? (float) done / total : 0f;
        MAIN.post(() -> e(progress));
    }

    @Override
    public final void onSuccess(Response<File> response) {
        c(response);
    }

    @Override
    public final void b(Response<File> response) {
        b((f_2<File>) response);
    }

    /** onError. */
    public void b(f_2<File> response) {
    }

    /** onSuccess. */
    public abstract void c(f_2<File> response);

    /** downloadProgress. */
    public void e(e_2 progress) {
    }
}
