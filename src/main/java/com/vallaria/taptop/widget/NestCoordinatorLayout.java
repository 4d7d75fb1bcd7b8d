package com.vallaria.taptop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The coordinator holding the detail page's interaction sheet over the sliding panel: while it is
 * shown it keeps its gestures from the panel around it.
 */
public class NestCoordinatorLayout extends CoordinatorLayout {

    public NestCoordinatorLayout(Context context) {
        super(context);
    }

    public NestCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
