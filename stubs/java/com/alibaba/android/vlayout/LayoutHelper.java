// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout.LayoutHelper): lays out the next itemCount items
// of the adapter as one block in `columns()` columns, with padding, margin, a gap between cells and a background colour.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int itemCount;
    private int bgColor;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    int marginLeft, marginTop, marginRight, marginBottom;
    int hGap, vGap;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    protected void setGaps(int horizontal, int vertical) {
        hGap = horizontal;
        vGap = vertical;
    }

    /** How many cells share a row in this block. */
    protected abstract int columns();

    /** The block's height as a fraction of its width per row, or 0 to let the items size themselves. */
    protected float aspectRatio() {
        return 0f;
    }
}
