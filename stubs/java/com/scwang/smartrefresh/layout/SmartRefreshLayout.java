// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout) on androidx
// SwipeRefreshLayout: pulling the content down refreshes (spinner, then the d.d_2 / d.c_2 listeners' f(), until
// finishRefresh()), the pull distance goes to the multi-purpose listener's j(); with load more enabled, scrolling
// the content to its end asks the listeners' c() for more until finishLoadMore(). A CoordinatorLayout content
// with an AppBarLayout refreshes only while the bar is fully open (through e.a).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.d.c_2;
import com.scwang.smartrefresh.layout.d.d_2;

public class SmartRefreshLayout extends SwipeRefreshLayout implements j_2 {
    private d_2 refreshListener;
    private c_2 multiPurposeListener;
    private com.scwang.smartrefresh.layout.c.b state = com.scwang.smartrefresh.layout.c.b.None;
    // No initializers: SwipeRefreshLayout's constructor already calls setEnabled.
    private boolean refreshOff;
    private boolean appBarBlocksRefresh;
    private boolean enableLoadMore;
    private boolean loading;
    private float downY = -1;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::startRefresh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof androidx.coordinatorlayout.widget.CoordinatorLayout) {
                com.scwang.smartrefresh.layout.e.a.a(child, () -> this, (refresh, loadMore) -> {
                    appBarBlocksRefresh = !refresh;
                    super.setEnabled(!refreshOff && !appBarBlocksRefresh);
                });
            }
        }
    }

    public void setOnRefreshListener(d_2 listener) {
        refreshListener = listener;
    }

    public void setOnMultiPurposeListener(c_2 listener) {
        multiPurposeListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshOff = !enabled;
        super.setEnabled(enabled && !appBarBlocksRefresh);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    /** This layout never moves the content past its edges, so bounce stays off whatever is asked. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /** This layout never drags the content past its edges, so over-scroll drag stays off whatever is asked. */
    public void setEnableOverScrollDrag(boolean enabled) {
    }

    @Override
    public j_2 setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh after delayMs, as if the user had pulled. */
    public boolean autoRefresh(int delayMs) {
        if (state != com.scwang.smartrefresh.layout.c.b.None || !isEnabled()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setRefreshing(true);
            startRefresh();
        }, delayMs);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        if (state == com.scwang.smartrefresh.layout.c.b.Refreshing) {
            if (multiPurposeListener != null) {
                multiPurposeListener.h(null, true);
            }
            changeState(com.scwang.smartrefresh.layout.c.b.None);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            if (multiPurposeListener != null) {
                multiPurposeListener.e(null, true);
            }
            changeState(com.scwang.smartrefresh.layout.c.b.None);
        }
        return this;
    }

    private void changeState(com.scwang.smartrefresh.layout.c.b newState) {
        com.scwang.smartrefresh.layout.c.b old = state;
        state = newState;
        if (multiPurposeListener != null && old != newState) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private void startRefresh() {
        changeState(com.scwang.smartrefresh.layout.c.b.Refreshing);
        if (multiPurposeListener != null) {
            multiPurposeListener.a(null, getProgressViewEndOffset(), getProgressViewEndOffset());
            multiPurposeListener.f(this);
        }
        if (refreshListener != null) {
            refreshListener.f(this);
        }
    }

    /** Reports the pull: drag flag, fraction of the refresh distance and offset in px. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (multiPurposeListener == null || state == com.scwang.smartrefresh.layout.c.b.Refreshing) {
            return handled;
        }
        int distance = getProgressViewEndOffset();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                if (offset > 0) {
                    changeState(com.scwang.smartrefresh.layout.c.b.PullDownToRefresh);
                }
                multiPurposeListener.j(null, true, distance > 0 ? (float) offset / distance : 0f, offset, distance, distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                multiPurposeListener.j(null, false, 0f, 0, distance, distance);
                if (state == com.scwang.smartrefresh.layout.c.b.PullDownToRefresh) {
                    changeState(com.scwang.smartrefresh.layout.c.b.None);
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /** Asks for more once the content is scrolled to its end. */
    private void checkLoadMore() {
        if (!enableLoadMore || loading || isRefreshing() || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(getChildCount() - 1);
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loading = true;
            changeState(com.scwang.smartrefresh.layout.c.b.Loading);
            if (multiPurposeListener != null) {
                multiPurposeListener.c(this);
            }
        }
    }
}
