/*
 * Fluent builder around PopupWindow: setters, some of them under several names, store the layout,
 * width, outside-touch flag and an initializer. The first show inflates the layout once, creates a
 * popup with a transparent background and runs the initializer. Every show re-measures the content
 * so its size can be used for placement. showAtAnchor turns the Y_ and X_ choices into
 * showAsDropDown offsets; getHeight, isShowing and dismiss read or close the window built earlier.
 */
package com.vallaria.taptop.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds and shows a small popup window from a layout: next to an anchor view (above, below or
 * aligned with it) or at a place in the window. The PopupInitializer wires up the inflated views.
 */
public class PopupBuilder {

    public interface PopupInitializer {
        void initView(View view, PopupBuilder builder);
    }

    /** Vertical places relative to the anchor. */
    public static final int Y_CENTER = 0, Y_ABOVE = 1, Y_BELOW = 2, Y_ALIGN_TOP = 3, Y_ALIGN_BOTTOM = 4;
    /** Horizontal places relative to the anchor. */
    public static final int X_CENTER = 0, X_LEFT = 1, X_RIGHT = 2, X_ALIGN_LEFT = 3, X_ALIGN_RIGHT = 4;

    private final Context context;
    /**
     * layoutId, outsideTouchable and initializer only take effect at the first build; width is
     * also used when measuring on each show.
     */
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean outsideTouchable = true;
    private PopupInitializer initializer;
    private PopupWindow window;
    private View contentView;

    private PopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * with and create give the same result: a new builder with no window.
     */
    public static PopupBuilder with(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    public PopupBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PopupBuilder layout(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder setContentView(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupBuilder width(int width) {
        return setWidth(width);
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopupBuilder setOnViewCreated(PopupInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    public PopupBuilder onBind(PopupInitializer initializer) {
        return setOnViewCreated(initializer);
    }

    public PopupBuilder setOnViewCreatedListener(PopupInitializer initializer) {
        return setOnViewCreated(initializer);
    }

    private PopupWindow build() {
        if (window == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            // The window is made once and reused by later shows on this builder.
            window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            // Focusable follows the same flag as outside touch, overriding the true passed to the
            // constructor.
            window.setFocusable(outsideTouchable);
            if (initializer != null) {
                // Runs once, after the window exists, and gets the builder so it can call dismiss
                // or getHeight.
                initializer.initView(contentView, this);
            }
        }
        // A positive width (e.g. 300) is measured exactly; WRAP_CONTENT (-2) and MATCH_PARENT (-1)
        // are measured unbounded.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured on each show so showAtAnchor and getHeight read the current content size.
        contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return window;
    }

    /** Shows the popup in the window of parent, placed by gravity with offsets x, y. */
    public PopupBuilder showAtLocation(View parent, int gravity, int x, int y) {
        build().showAtLocation(parent, gravity, x, y);
        return this;
    }

    public PopupBuilder showAt(View parent, int gravity, int x, int y) {
        return showAtLocation(parent, gravity, x, y);
    }

    public PopupBuilder showAtAnchor(View anchor, int yGravity, int xGravity) {
        return showAtAnchor(anchor, yGravity, xGravity, 0, 0);
    }

    /** Shows the popup next to anchor: yGravity one of Y_*, xGravity one of X_*, then offset. */
    public PopupBuilder showAtAnchor(View anchor, int yGravity, int xGravity, int x, int y) {
        PopupWindow popup = build();
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        // Offsets are from the anchor's bottom-left corner (showAsDropDown).
        int dy;
        switch (yGravity) {
            case Y_ABOVE:
                // Puts the popup's bottom on the anchor's top: anchor 40 high and popup 100 high
                // gives dy -140.
                dy = -(anchor.getHeight() + h);
                break;
            case Y_ALIGN_TOP:
                // Puts the popup's top level with the anchor's top.
                dy = -anchor.getHeight();
                break;
            case Y_ALIGN_BOTTOM:
                // Puts the popup's bottom level with the anchor's bottom.
                dy = -h;
                break;
            case Y_CENTER:
                // Centres the two vertically: anchor 40 and popup 100 give dy -70, so the popup's
                // middle sits 20 below the anchor's top, which is the anchor's middle.
                dy = -(anchor.getHeight() + h) / 2;
                break;
            default:
                // Y_BELOW and unknown values leave the popup just under the anchor.
                dy = 0;
                break;
        }
        int dx;
        switch (xGravity) {
            case X_LEFT:
                // Puts the popup's right edge on the anchor's left edge.
                dx = -w;
                break;
            case X_RIGHT:
                dx = anchor.getWidth();
                break;
            case X_ALIGN_RIGHT:
                // Lines up the right edges: anchor 200 wide and popup 120 wide gives dx 80.
                dx = anchor.getWidth() - w;
                break;
            case X_CENTER:
                // Centres horizontally: anchor 200 and popup 100 give dx 50.
                dx = (anchor.getWidth() - w) / 2;
                break;
            default:
                // X_ALIGN_LEFT and unknown values line up the left edges.
                dx = 0;
                break;
        }
        // The caller's x and y are added on top of the computed place.
        popup.showAsDropDown(anchor, dx + x, dy + y);
        return this;
    }

    /** The popup's content height (0 before it was built). */
    public int getHeight() {
        // Read from the latest measure during build.
        return contentView == null ? 0 : contentView.getMeasuredHeight();
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
