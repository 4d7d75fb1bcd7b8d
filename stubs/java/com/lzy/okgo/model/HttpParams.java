// Stand-in for OkGo's HttpParams (also called under its obfuscated name e.c.a.m.c_2): the request's parameters, sent
// in the query of a GET and as the form body of a POST/PUT/DELETE; a put replaces an earlier value of the key.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key == null || value == null) return;
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    /** put(key, int). */
    public void f(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** put(key, long). */
    public void g(String key, long value) {
        put(key, String.valueOf(value));
    }

    /** put(key, String). */
    public void n(String key, String value) {
        put(key, value);
    }
}
