/*
 * Anchors its content view to the bottom of the popup and slides it in from the bottom unless
 * another animation was already chosen. Touch handling is split in two. onInterceptTouchEvent
 * watches each gesture and takes it over only for a downward pull that starts on the content when
 * nothing under the finger can still scroll up. onTouchEvent then moves the content with the
 * finger, and on release either dismisses or springs back. downY and dragging carry the gesture's
 * state between the two methods.
 */
package com.vallaria.taptop.ui.tools.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.vallaria.taptop.util.SafeHandler;

/**
 * A bottom sheet pop: its layout sits at the bottom of the window, slides up when shown and can be
 * dragged down to close (once the list inside is scrolled to its top). Its clicks are reported to
 * the page through safeHandler.
 */
@SuppressLint("ViewConstructor")
public class BottomSheetBehaviorPopView extends BasePopupView {

    protected final SafeHandler safeHandler;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public BottomSheetBehaviorPopView(Context context, SafeHandler handler) {
        super(context);
        this.safeHandler = handler;
        // The system distance a finger must travel before a move counts as a drag; shorter moves
        // stay with the child views as taps.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View content = getPopupContentView();
        if (content != null && content.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        // Only fills in a default, so any animation or custom animator already set is kept.
        if (popupInfo.animation == null && popupInfo.customAnimator == null) {
            popupInfo.animation = "TranslateFromBottom";
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getPopupContentView();
        // While dragging is turned off, or before there is content, every event goes to the
        // children untouched.
        if (content == null || !popupInfo.enableDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over only when the finger has moved down more than touchSlop, the touch
                // began at or below the content's top edge, and no view under that start point can
                // scroll up. For example, with touchSlop 24 and downY 500, a move to y 530 is
                // intercepted if the list inside is at its top.
                if (ev.getY() - downY > touchSlop && downY >= content.getTop()
                        && !canScrollUpAt(content, ev.getX() - content.getLeft(), downY - content.getTop())) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Whether a view under the point (in parent coordinates) can still scroll its content down. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        // Direction -1 asks whether the view can still scroll toward its start, meaning its
        // content is not at the top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The point is shifted into each child's own frame before the recursive call, so
            // scrollable views nested at any depth are found.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && canScrollUpAt(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        if (!dragging || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Follows the finger downward only; moving above the start point clamps to 0, so
                // the sheet never rises above where it rests.
                content.setTranslationY(Math.max(0f, event.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Pulled down past a third of its height: close; otherwise spring back.
                if (content.getTranslationY() > content.getHeight() / 3f) {
                    dismiss();
                } else {
                    // A release short of the threshold animates back to rest in 200 ms. For
                    // example, a 450 px sheet has a 150 px threshold, so a 100 px pull springs
                    // back.
                    content.animate().translationY(0f).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
