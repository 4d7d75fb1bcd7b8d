package com.vallaria.taptop.common.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * JSON through Gson: objects to JSON and back, and JSON arrays to lists. Parsing returns null for empty or bad input.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** JSON made safe inside a quoted JavaScript string: percent-encoded as decodeURIComponent reads it. */
    public static String toJsonEncoded(Object object) {
        try {
            return URLEncoder.encode(toJson(object), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return json == null ? null : GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        try {
            return json == null ? null
                    : (ArrayList<T>) GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> ArrayList<T> toList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
