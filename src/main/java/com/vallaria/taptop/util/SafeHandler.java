package com.vallaria.taptop.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper. The "Safely" variants and h() swallow a failure of the callback instead of letting
 * it bring the page down.
 */
public class SafeHandler extends Handler {

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            Logger.e("SafeHandler", String.valueOf(e));
        }
    }

    public boolean sendEmptyMessageSafely(int what) {
        return sendEmptyMessage(what);
    }

    public boolean sendMessageSafely(Message msg) {
        return msg != null && sendMessage(msg);
    }

    public boolean postDelayedSafely(Runnable r, long delayMillis) {
        return r != null && postDelayed(r, delayMillis);
    }

    public boolean h(Runnable r, long delayMillis) {
        return postDelayedSafely(r, delayMillis);
    }
}
