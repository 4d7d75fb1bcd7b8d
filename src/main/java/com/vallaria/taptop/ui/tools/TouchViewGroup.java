package com.vallaria.taptop.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that records where the last touch went down, for the click reports: 1 top, 2 middle,
 * 3 bottom third of its height; 0 before any touch.
 */
public class TouchViewGroup extends FrameLayout {
    private int touchArea;

    public TouchViewGroup(Context context) {
        super(context);
    }

    public TouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getHeight() > 0) {
            touchArea = Math.min(3, (int) (ev.getY() * 3 / getHeight()) + 1);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public int getTouchArea() {
        return touchArea;
    }
}
