// Stand-in for OkGo's AbsCallback: turns the HTTP answer into the type asked (on the network thread), then reports
// onSuccess or b (= onError, its obfuscated name) on the main thread. The type is the one given to the constructor,
// else the type argument where a subclass extends AbsCallback: String gets the text, Bitmap the decoded image, any
// other type the JSON read with Gson.
package com.lzy.okgo.callback;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsCallback<T> {

    private static final Gson GSON = new Gson();
    private final Type type;

    protected AbsCallback() {
        this(null);
    }

    protected AbsCallback(Type type) {
        this.type = type;
    }

    /** Runs on the network thread; what it throws is reported through b. */
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type target = type;
        if (target == null) { // the type argument given where a subclass extends AbsCallback
            Class<?> c = getClass();
            while (c.getSuperclass() != AbsCallback.class) c = c.getSuperclass();
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) target = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (!(target instanceof Class) && !(target instanceof ParameterizedType)) {
                throw new IllegalStateException("no type to convert to");
            }
        }
        if (target == android.graphics.Bitmap.class) return (T) BitmapFactory.decodeStream(response.body().byteStream());
        String text = response.body().string();
        if (target == String.class) return (T) text;
        return GSON.fromJson(text, target);
    }

    public abstract void onSuccess(Response<T> response);

    /** onError. */
    public void b(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
