// Stand-in for OkGo's Response under its obfuscated name f_2 (a = body); com.lzy.okgo.model.Response extends it, so a
// callback sees one response under either name.
package e.c.a.m;

public class f_2<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    protected f_2(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    /** body(). */
    public T a() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
