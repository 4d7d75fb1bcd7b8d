package com.vallaria.taptop.common.net;

import android.graphics.Bitmap;

import com.lzy.okgo.callback.AbsCallback;

/** OkGo callback that decodes the answer into a Bitmap; subclasses handle onSuccess. */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    public BitmapCallback() {
        super(Bitmap.class);
    }
}
