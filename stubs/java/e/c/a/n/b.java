// Stand-in for OkGo's GetRequest under its obfuscated name e.c.a.n.b (q0 = tag, E = execute). The code starts it
// without a type argument and hands it a file callback, so E takes a callback of any type.
package e.c.a.n;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

public class b<T> extends Request<T, b<T>> {

    public b(String url) {
        super(url);
    }

    /** tag(Object). */
    public b<T> q0(Object tag) {
        return tag(tag);
    }

    /** execute(callback). */
    @SuppressWarnings("unchecked")
    public void E(AbsCallback<?> callback) {
        execute((AbsCallback<T>) callback);
    }

    @Override
    protected okhttp3.Request.Builder requestBuilder() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get();
    }
}
