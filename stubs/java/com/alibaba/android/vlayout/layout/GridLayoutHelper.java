// Stand-in for vlayout's grid block (com.alibaba.android.vlayout.layout.GridLayoutHelper): spanCount equal columns
// with a gap between cells.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this.spanCount = Math.max(1, spanCount);
        setItemCount(itemCount);
    }

    public void setGap(int gap) {
        setGaps(gap, gap);
    }

    @Override
    protected int columns() {
        return spanCount;
    }
}
