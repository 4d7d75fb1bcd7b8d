// Stand-in for OkGo's Response: the converted body of a successful request, or the exception of a failed one.
package com.lzy.okgo.model;

import e.c.a.m.f_2;

public final class Response<T> extends f_2<T> {

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        super(body, exception, rawResponse);
    }

    public T body() {
        return a();
    }
}
