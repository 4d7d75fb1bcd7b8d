package com.vallaria.taptop.common.net;

import com.lzy.okgo.callback.AbsCallback;

/**
 * OkGo callback that converts the answer into an object of the given class (JSON read by AbsCallback);
 * subclasses handle onSuccess and b (the error callback).
 */
public abstract class EntityCallback<T> extends AbsCallback<T> {

    public EntityCallback(Class<T> clazz) {
        super(clazz);
    }
}
