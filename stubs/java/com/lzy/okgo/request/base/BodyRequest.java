// Stand-in for OkGo's BodyRequest: a request with a body, either the bytes given to upBytes or a form of the
// parameters; p (= isSpliceUrl, its obfuscated name) puts the parameters into the url instead.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {

    private final String method;
    private boolean spliceUrl;
    private RequestBody body;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    /** isSpliceUrl(boolean). */
    public R p(boolean isSpliceUrl) {
        spliceUrl = isSpliceUrl;
        return (R) this;
    }

    public R upBytes(byte[] bytes, MediaType mediaType) {
        body = RequestBody.create(mediaType, bytes);
        return (R) this;
    }

    @Override
    protected okhttp3.Request.Builder requestBuilder() {
        RequestBody requestBody = body;
        if (requestBody == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (!spliceUrl) {
                for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                    for (String v : e.getValue()) form.add(e.getKey(), v);
                }
            }
            requestBody = form.build();
        }
        return new okhttp3.Request.Builder().url(spliceUrl ? urlWithParams() : okhttp3.HttpUrl.get(url))
                .method(method, requestBody);
    }
}
