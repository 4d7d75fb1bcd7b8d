// Stand-in for OkGo's Request: url, tag, headers and parameters of one call, sent with okhttp3 (the client OkGo was
// given) when execute is called; the callback converts the answer and hears the outcome on the main thread. A call
// that fails on the network is sent again up to OkGo's retry count; a call cancelled by tag reports nothing.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    /** The url with the parameters added to its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) builder.addQueryParameter(e.getKey(), v);
        }
        return builder.build();
    }

    /** The okhttp request this call sends: method, url and body. */
    protected abstract okhttp3.Request.Builder requestBuilder();

    public void execute(AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = requestBuilder().tag(tag);
            for (Map.Entry<String, String> h : headers.entrySet()) builder.header(h.getKey(), h.getValue());
            request = builder.build();
        } catch (RuntimeException e) { // a url or header okhttp refuses
            MAIN.post(() -> callback.b(new Response<>(null, e, null)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                MAIN.post(() -> callback.b(new Response<>(null, e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    T body = callback.convertResponse(raw);
                    if (!call.isCanceled()) MAIN.post(() -> callback.onSuccess(new Response<>(body, null, raw)));
                } catch (Throwable t) {
                    if (!call.isCanceled()) MAIN.post(() -> callback.b(new Response<>(null, t, raw)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
