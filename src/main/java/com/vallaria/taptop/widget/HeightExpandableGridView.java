package com.vallaria.taptop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows, for grids inside a scrolling page.
 */
public class HeightExpandableGridView extends GridView {

    public HeightExpandableGridView(Context context) {
        super(context);
    }

    public HeightExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
