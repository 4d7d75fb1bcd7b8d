/*
 * Vertical LinearLayoutManager that, once attached, adds a PagerSnapHelper and a child attach
 * listener to its RecyclerView so lists turn a page at a time. The listener is told of three
 * events: onInitComplete when a child attaches while it is the only child, onPageRelease for each
 * detached child with the direction of the last scroll, and onPageSelected with the snapped page
 * each time scrolling becomes idle.
 */
package com.vallaria.taptop.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that turns one full page per swipe, like a pager: it snaps to pages and reports the page
 * that settles (onPageSelected), a page that leaves the screen (onPageRelease), and the first page
 * laid out (onInitComplete).
 */
public class PagerLayoutManager extends LinearLayoutManager {

    public interface OnViewPagerListener {
        void onInitComplete();

        /** next: the page left while moving on to a later one. */
        void onPageRelease(boolean next, int position);

        void onPageSelected(int position, boolean isLastPage);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * Last scroll delta handed to scrollVerticallyBy or scrollHorizontallyBy; positive means
     * toward later items.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // True when the first page is laid out, and again whenever only one child is
                    // attached.
                    if (onViewPagerListener != null && getChildCount() == 1) {
                        onViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (onViewPagerListener != null) {
                        // drift >= 0 means the last scroll moved toward later items (or not at
                        // all), so the released page was left while moving on.
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public PagerLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing first keeps a repeated attach from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        View snap = snapHelper.findSnapView(this);
        if (snap != null) {
            int position = getPosition(snap);
            // isLastPage compares with the last adapter index, e.g. 10 items and page 9 gives
            // true.
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before super, because the scroll can detach children during super, and
        // onPageRelease reads drift then.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
