// Stand-in for the XPopup library's drag layout (com.lxj.xpopup.widget.SmartDragLayout): a container whose first
// child slides up from the bottom on open() and down on close() (telling the OnCloseListener when done), can be
// dragged down to close, closes on a touch outside the child if allowed, and dims its background if asked.
package com.lxj.xpopup.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public class SmartDragLayout extends FrameLayout {

    /**
     * The library's OnCloseListener also has onDrag(y, percent, isScrollUp), called as the content
     * is dragged; this stub has only onClose and onOpen and reports nothing while dragging.
     */
    public interface OnCloseListener {
        void onClose();

        void onOpen();
    }

    private boolean dragEnabled = true;
    private boolean dismissOnTouchOutside = true;
    private boolean hasShadowBg = true;
    private OnCloseListener listener;
    private float downY;
    private boolean dragging;
    private boolean closed = true;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDrag(boolean enable) {
        dragEnabled = enable;
    }

    public void dismissOnTouchOutside(Boolean dismiss) {
        dismissOnTouchOutside = Boolean.TRUE.equals(dismiss);
    }

    public void hasShadowBg(Boolean shadow) {
        hasShadowBg = Boolean.TRUE.equals(shadow);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void open() {
        closed = false;
        View child = child();
        shadow(true);
        if (child == null) {
            if (listener != null) listener.onOpen();
            return;
        }
        post(() -> {
            if (child.getTranslationY() == 0f) {
                child.setTranslationY(child.getHeight());
            }
            child.animate().translationY(0f).setDuration(com.lxj.xpopup.b.a()).withEndAction(() -> {
                if (listener != null) listener.onOpen();
            }).start();
        });
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        View child = child();
        shadow(false);
        if (child == null) {
            if (listener != null) listener.onClose();
            return;
        }
        child.animate().cancel();
        child.animate().translationY(child.getHeight()).setDuration(com.lxj.xpopup.b.a()).withEndAction(() -> {
            if (listener != null) listener.onClose();
        }).start();
    }

    private void shadow(boolean in) {
        if (!hasShadowBg) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                in ? Color.TRANSPARENT : XPopup.c(), in ? XPopup.c() : Color.TRANSPARENT);
        animator.addUpdateListener(a -> setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.setDuration(com.lxj.xpopup.b.a());
        animator.start();
    }

    private boolean onChild(MotionEvent ev) {
        View child = child();
        return child != null && ev.getY() >= child.getTop() + child.getTranslationY() && ev.getY() < child.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = onChild(ev) && ev.getY() - downY > 24 * getResources().getDisplayMetrics().density;
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = child();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && child != null) {
                    child.setTranslationY(Math.max(0f, ev.getY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && child != null) {
                    dragging = false;
                    if (child.getTranslationY() > child.getHeight() / 3f) {
                        close();
                    } else {
                        child.animate().translationY(0f).setDuration(com.lxj.xpopup.b.a()).start();
                    }
                } else if (dismissOnTouchOutside && !onChild(ev)) {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
