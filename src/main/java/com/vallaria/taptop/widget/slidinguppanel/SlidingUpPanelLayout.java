/*
 * ViewGroup that lays out child 0 at the top and child 1 as a panel whose top follows slideOffset
 * through topFor, with a ViewDragHelper moving the panel between its collapsed and expanded tops.
 * During a drag each move sets DRAGGING once and reports the new offset to listeners; when the
 * helper goes idle, onSettled maps the resting offset back to a state. setPanelState either sets
 * the offset directly before the first layout or animates the panel with the drag helper. Touch
 * handling leaves horizontal moves and drags an expanded inner list can take to the children, and
 * sends taps outside an open panel to the fade listener.
 */
package com.vallaria.taptop.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.vallaria.taptop.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds two children: the main content and, over it, a panel that slides up from the bottom. The
 * panel shows its top R.dimen.home_umano_panel_height pixels when COLLAPSED, fills the layout when
 * EXPANDED and is out of sight when HIDDEN. Slide offset: 0 collapsed, 1 expanded, below 0 hidden.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * DRAGGING is only set internally while the panel moves; setPanelState ignores it.
     */
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves inside a callback without
     * breaking the loops over it.
     */
    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * Kept in step with the panel's top by onPanelDragged and onSettled.
     */
    private float slideOffset;
    /**
     * Only assigned here, so ANCHORED uses the same offset 1 as EXPANDED.
     */
    private float anchorPoint = 1f;
    private int panelHeight;
    /**
     * Pixels between the collapsed and expanded tops, set in onMeasure; 0 before the first
     * measure.
     */
    private int slideRange;
    /**
     * True until the first onLayout, and again after each attach to a window.
     */
    private boolean firstLayout = true;
    private View scrollableView;
    private View.OnClickListener fadeOnClickListener;
    private float downX;
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = context.getResources().getDimensionPixelSize(R.dimen.home_umano_panel_height);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /** The view inside the panel that scrolls; while it can scroll up, drags go to it. */
    public void setScrollableView(View view) {
        scrollableView = view;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            // abort ends a settle in progress and sets the helper idle, which runs onSettled
            // before the comparison below.
            dragHelper.abort();
        }
        if (state == panelState) {
            return;
        }
        View panel = getPanel();
        if (firstLayout || panel == null || !ViewCompat.isLaidOut(this)) {
            // Not laid out yet: take the state at once; onLayout places the panel for it.
            slideOffset = offsetFor(state);
            setStateInternal(state);
            requestLayout();
            return;
        }
        if (panelState == PanelState.HIDDEN || state == PanelState.HIDDEN) {
            // A hidden panel is INVISIBLE, so it is made visible before sliding out of or into the
            // hidden place.
            panel.setVisibility(View.VISIBLE);
            requestLayout();
        }
        float target = offsetFor(state);
        // smoothSlideViewTo returns false when the panel is already at the target top, so the
        // state is set at once without animating.
        if (!dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(target))) {
            slideOffset = target;
            setStateInternal(state);
        } else {
            // Frames are driven by settle through postOnAnimation, besides computeScroll.
            ViewCompat.postOnAnimation(this, this::settle);
        }
    }

    /** Moves a settling panel on once a frame, whether or not the layout is drawn. */
    private void settle() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this, this::settle);
        }
    }

    private View getPanel() {
        // The panel is the child at index 1; with fewer than two children there is none and most
        // panel work is skipped.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float offsetFor(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                // Puts the panel top just at the bottom edge: panelHeight 100 and slideRange 900
                // give about -0.111, so topFor moves the panel down by about 100 px from
                // collapsed. Before the first measure slideRange is 0 and -1 is used.
                return slideRange > 0 ? -(float) panelHeight / slideRange : -1f;
            default:
                return 0f;
        }
    }

    private int topFor(float offset) {
        // Example: height 1000, no padding, panelHeight 100, slideRange 900: offset 0 gives top
        // 900 (collapsed strip), offset 1 gives top 0.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange);
    }

    private float offsetForTop(int top) {
        // Inverse of topFor; returns 0 when slideRange is 0 instead of dividing by zero.
        return slideRange > 0 ? (float) (getMeasuredHeight() - getPaddingBottom() - panelHeight - top) / slideRange : 0f;
    }

    private void setStateInternal(PanelState state) {
        // Same-state calls are ignored, so listeners hear each change once.
        if (panelState == state) {
            return;
        }
        PanelState old = panelState;
        panelState = state;
        View panel = getPanel();
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(panel, old, state);
        }
        if (old == PanelState.HIDDEN || state == PanelState.HIDDEN) {
            // The main content gives the panel's strip back while the panel is hidden.
            requestLayout();
        }
    }

    private void onPanelDragged(int newTop) {
        slideOffset = offsetForTop(newTop);
        // The first move of a drag switches to DRAGGING; later moves only report the offset.
        if (panelState != PanelState.DRAGGING) {
            setStateInternal(PanelState.DRAGGING);
        }
        View panel = getPanel();
        for (PanelSlideListener l : listeners) {
            l.onPanelSlide(panel, slideOffset);
        }
    }

    private void onSettled() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        slideOffset = offsetForTop(panel.getTop());
        PanelState state;
        // The 0.001 tolerance absorbs rounding from integer tops; EXPANDED is tested first, so an
        // anchor at 1 is never reported as ANCHORED.
        if (slideOffset >= 1f - 0.001f) {
            state = PanelState.EXPANDED;
        } else if (slideOffset <= 0.001f && slideOffset >= -0.001f) {
            state = PanelState.COLLAPSED;
        } else if (slideOffset < 0) {
            state = PanelState.HIDDEN;
            // INVISIBLE keeps the hidden panel from drawing and from counting in isOverPanel.
            panel.setVisibility(View.INVISIBLE);
        } else {
            // Any offset between the collapsed and expanded bands counts as ANCHORED.
            state = PanelState.ANCHORED;
        }
        setStateInternal(state);
    }

    @Override
    public void computeScroll() {
        // Moves the panel through settles started by settleCapturedViewAt in onViewReleased,
        // asking for another frame while one is still running.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the next layout recompute the offset from the state and notify listeners again.
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so this layout fills the size its parent
        // offers.
        setMeasuredDimension(width, height);
        int innerW = width - getPaddingLeft() - getPaddingRight();
        int innerH = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = innerH;
            // Content stops panelHeight above the bottom so the collapsed strip does not cover it;
            // the panel gets the full inner height. With innerH 1000 and panelHeight 100 the
            // content is 900 high.
            if (i == 0 && panelState != PanelState.HIDDEN) {
                h -= panelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
        // e.g. innerH 1000 and panelHeight 100 give a range of 900.
        slideRange = innerH - panelHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) {
            // A state set before the first layout may have used slideRange 0, so its offset is
            // recomputed now that the size is known.
            slideOffset = offsetFor(panelState);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children other than index 1 all sit at the top padding.
            int top = i == 1 ? topFor(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (i == 1) {
                // The panel's visibility is reset from the state on each layout.
                child.setVisibility(panelState == PanelState.HIDDEN ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (firstLayout) {
            View panel = getPanel();
            // Listeners get the starting offset once per first layout so they can match the
            // panel's initial place.
            for (PanelSlideListener listener : listeners) {
                listener.onPanelSlide(panel, slideOffset);
            }
        }
        firstLayout = false;
    }

    private boolean isOverPanel(float x, float y) {
        View panel = getPanel();
        return panel != null && panel.getVisibility() == View.VISIBLE && y >= panel.getTop() && y < panel.getBottom()
                && x >= panel.getLeft() && x < panel.getRight();
    }

    private boolean isOverScrollable(float x, float y) {
        if (scrollableView == null || !scrollableView.isShown()) {
            return false;
        }
        // Both views are compared in screen coordinates because scrollableView may sit deep inside
        // the panel, while x and y are local to this layout.
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationOnScreen(own);
        scrollableView.getLocationOnScreen(target);
        float sx = own[0] + x;
        float sy = own[1] + y;
        return sx >= target[0] && sx < target[0] + scrollableView.getWidth()
                && sy >= target[1] && sy < target[1] + scrollableView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled, without a panel, or hidden: every touch goes to the children.
        if (!isEnabled() || getPanel() == null || panelState == PanelState.HIDDEN) {
            dragHelper.cancel();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Intercepting here makes onTouchEvent receive the rest of the gesture so it can
                // report the tap.
                if (!isOverPanel(downX, downY)) {
                    dragHelper.cancel();
                    // Taps on the faded area above an open panel go to the fade listener.
                    return fadeOnClickListener != null
                            && (panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Measured from the down point: mostly sideways moves are left to the children.
                if (Math.abs(dx) > Math.abs(dy)) {
                    dragHelper.cancel();
                    return false;
                }
                // The list inside the panel scrolls first; the panel moves once it is at its top.
                if (isOverScrollable(downX, downY) && panelState == PanelState.EXPANDED
                        && (dy < 0 || scrollableView.canScrollVertically(-1))) {
                    dragHelper.cancel();
                    return false;
                }
                break;
            default:
                break;
        }
        // Otherwise the helper decides, capturing the panel once a drag passes its touch slop.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getPanel() == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Judged by the down point, so a gesture that started outside the panel stays outside.
        if (!isOverPanel(downX, downY)) {
            boolean open = panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED;
            // Counted as a click only when the vertical move stays under the touch slop; sideways
            // movement is not checked.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && fadeOnClickListener != null && open
                    && Math.abs(ev.getY() - downY) < dragHelper.getTouchSlop()) {
                fadeOnClickListener.onClick(this);
            }
            // Returning true while the panel is open keeps the following events, up included,
            // coming here.
            return fadeOnClickListener != null && open;
        }
        // Touches that started over the panel are always consumed.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be dragged, and not while hidden.
            return child == getPanel() && panelState != PanelState.HIDDEN;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Idle follows the end of a drag or settle; onSettled then fixes the final state.
                onSettled();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Flings decide by direction; a slow release goes to the nearer end.
            float target;
            // Any nonzero velocity decides, so a fling up expands and a fling down collapses; with
            // no velocity an offset of 0.6 expands and 0.4 collapses.
            if (yvel < 0) {
                target = 1f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1f : 0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat the panel as vertically draggable.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = topFor(0f);
            int expandedTop = topFor(1f);
            // The expanded top is the smaller value, so a drag stays between them (0 to 900 in the
            // topFor example) and cannot hide the panel.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
