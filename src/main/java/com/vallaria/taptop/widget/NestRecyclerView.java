package com.vallaria.taptop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a scrolling parent (the sliding detail panel): while it can still scroll in the
 * direction of the drag it keeps the gesture; at its ends the parent takes over.
 */
public class NestRecyclerView extends RecyclerView {

    private float lastY;

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    // Finger down (dy > 0) scrolls toward the top: needs room above, and so on.
                    boolean canScroll = dy > 0 ? canScrollVertically(-1) : canScrollVertically(1);
                    parent.requestDisallowInterceptTouchEvent(canScroll || dy == 0);
                    lastY = ev.getY();
                    break;
                default:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
