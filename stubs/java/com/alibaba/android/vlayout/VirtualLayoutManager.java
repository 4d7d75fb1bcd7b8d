// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout.VirtualLayoutManager) on androidx
// RecyclerView: a GridLayoutManager whose span count and span sizes follow the layout helpers (each covering the
// next itemCount items in its own number of columns), with an item decoration for their padding, margins, gaps
// and background colours, and row heights from an aspect ratio where a helper has one.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridLayoutManager here, where vlayout's manager is a LinearLayoutManager subclass on which
 * each helper lays out its own range: every block becomes rows of one grid whose span count is the
 * least common multiple of the helpers' column counts (columns 1, 2 and 3 give 6, so a 2-column
 * cell spans 3 spans), and padding, margins and gaps are item offsets from a decoration this class
 * adds to the RecyclerView while attached, not space left by the helpers.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    private List<LayoutHelper> helpers = new ArrayList<>();
    private final Decoration decoration = new Decoration();

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = helperAt(position, null);
                return helper == null ? getSpanCount() : getSpanCount() / helper.columns();
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        this.helpers = helpers == null ? new ArrayList<>() : helpers;
        int span = 1;
        for (LayoutHelper h : this.helpers) {
            span = lcm(span, h.columns());
        }
        setSpanCount(span);
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    /** The helper laying out this adapter position; out[0] gets the index inside its block. */
    LayoutHelper helperAt(int position, int[] out) {
        int start = 0;
        for (LayoutHelper h : helpers) {
            if (position < start + h.getItemCount()) {
                if (out != null) out[0] = position - start;
                return h;
            }
            start += h.getItemCount();
        }
        return null;
    }

    @Override
    public void addView(View child, int index) {
        int[] idx = new int[1];
        LayoutHelper helper = helperAt(getPosition(child), idx);
        if (helper != null && helper.aspectRatio() > 0 && getWidth() > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight() - helper.marginLeft - helper.marginRight;
            int rows = (helper.getItemCount() + helper.columns() - 1) / helper.columns();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.height = (int) (width / helper.aspectRatio() / Math.max(1, rows));
        }
        super.addView(child, index);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private class Decoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final Rect bounds = new Rect();

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int[] idx = new int[1];
            LayoutHelper h = helperAt(parent.getChildAdapterPosition(view), idx);
            if (h == null) {
                outRect.setEmpty();
                return;
            }
            int c = h.columns();
            int row = idx[0] / c, col = idx[0] % c;
            int rows = (h.getItemCount() + c - 1) / c;
            outRect.left = col * h.hGap / c;
            outRect.right = h.hGap - (col + 1) * h.hGap / c;
            outRect.top = row > 0 ? h.vGap : 0;
            outRect.bottom = 0;
            if (col == 0) outRect.left += h.paddingLeft + h.marginLeft;
            if (col == c - 1) outRect.right += h.paddingRight + h.marginRight;
            if (row == 0) outRect.top += h.paddingTop + h.marginTop;
            if (row == rows - 1) outRect.bottom += h.paddingBottom + h.marginBottom;
        }

        /** Paints each cell's area (offsets included, margins left out) in its helper's background colour. */
        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int[] idx = new int[1];
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                LayoutHelper h = helperAt(parent.getChildAdapterPosition(child), idx);
                if (h == null || h.getBgColor() == 0) {
                    continue;
                }
                int c = h.columns();
                int row = idx[0] / c, col = idx[0] % c;
                int rows = (h.getItemCount() + c - 1) / c;
                getDecoratedBoundsWithMargins(child, bounds);
                if (col == 0) bounds.left += h.marginLeft;
                if (col == c - 1) bounds.right -= h.marginRight;
                if (row == 0) bounds.top += h.marginTop;
                if (row == rows - 1) bounds.bottom -= h.marginBottom;
                paint.setColor(h.getBgColor());
                canvas.drawRect(bounds, paint);
            }
        }
    }
}
