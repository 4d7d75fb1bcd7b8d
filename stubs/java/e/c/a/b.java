// Stand-in for OkGo's OkGo class under its obfuscated name e.c.a.b: the start-up chain (t = init, A = setOkHttpClient,
// y = setCacheMode, z = setCacheTime, B = setRetryCount), e = cancelTag and h = get, all on com.lzy.okgo.OkGo.
package e.c.a;

import android.app.Application;

import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

public final class b {

    private static final b INSTANCE = new b();

    /** getInstance(). */
    public static b p() {
        return INSTANCE;
    }

    /** get(url). */
    public static <T> e.c.a.n.b<T> h(String url) {
        return new e.c.a.n.b<>(url);
    }

    /** init(app). */
    public b t(Application app) {
        OkGo.getInstance().init(app);
        return this;
    }

    /** setOkHttpClient(client). */
    public b A(OkHttpClient client) {
        OkGo.getInstance().setOkHttpClient(client);
        return this;
    }

    /** setCacheMode(mode): NO_CACHE is the only mode, so nothing is cached. */
    public b y(e.c.a.e.b cacheMode) {
        return this;
    }

    /** setCacheTime(millis): without a cache there is nothing to expire. */
    public b z(long cacheTime) {
        return this;
    }

    /** setRetryCount(count). */
    public b B(int retryCount) {
        OkGo.getInstance().setRetryCount(retryCount);
        return this;
    }

    /** cancelTag(tag). */
    public void e(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
