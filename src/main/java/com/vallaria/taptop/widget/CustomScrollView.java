/*
 * Nested scroll view that gives a vertical drag to its parent once it is pulled down at the top or
 * pushed up at the bottom. Otherwise it keeps the gesture by asking the parent not to intercept.
 */
package com.vallaria.taptop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomScrollView extends androidx.core.widget.NestedScrollView {

    private float mDownY;
    private boolean mCanScroll = true;

    /**
     * Visible height used for the bottom check; 0 until setParentHeight is called.
     */
    private int parentHeight;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            int scrollY = getScrollY();
            // Distances are measured from the down position. At scrollY 0, a finger moving 10 px
            // or more down qualifies. At the bottom, for example child height 2000 with
            // parentHeight 800 and scrollY 1200, a move of 10 px or more up qualifies. The first
            // child is read, so one must exist.
            if ((scrollY == 0 && mDownY - ev.getY() <= -10)
                  || (getChildAt(0).getMeasuredHeight() <= scrollY + parentHeight
                  && mDownY - ev.getY() >= 10)
            ) {
                // Stays false for the rest of the gesture, until up or cancel resets it.
                mCanScroll = false;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_UP
              || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mCanScroll = true;
        }

        if (mCanScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(ev);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            // Returning false lets the parent, now allowed to intercept, take over the drag.
            return false;
        }

    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }
}
