package com.vallaria.taptop.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports double taps and confirmed single taps on a view. It never consumes
 * the touch, so the view still scrolls and clicks as before.
 */
public class DoubleClickTouchListener implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick();

        /** A single tap that did not become a double tap, at view coordinates x, y. */
        void onSingleTap(int x, int y);
    }

    private final GestureDetector detector;

    public DoubleClickTouchListener(Context context, final DoubleClickCallback callback) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) {
                    callback.onSingleTap((int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
