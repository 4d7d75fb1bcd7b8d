package com.vallaria.taptop.util.net;

import com.vallaria.taptop.common.net.HttpClient;

import java.util.HashMap;

/** The callbacks of common.net.HttpClient under the names LoginFragment uses. */
public final class HttpCallback {

    private HttpCallback() {
    }

    /** A GET's callback: HttpClient.ParamsCallback. */
    public interface ParamsCallback<T> extends HttpClient.ParamsCallback<T> {
    }

    /** A signed POST's callback that fills the body map in prepareParams. */
    public interface MapParamsCallback<T> extends HttpClient.SignedParamsCallback<T> {
        HashMap<String, ?> prepareParams(HashMap<String, Object> params);

        @Override
        default HashMap<String, Object> addParams(HashMap<String, Object> params) {
            prepareParams(params);
            return params;
        }
    }
}
