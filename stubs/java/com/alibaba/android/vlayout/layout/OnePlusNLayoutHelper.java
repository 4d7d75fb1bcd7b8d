// Stand-in for vlayout's one-plus-N block (com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper): its items in two
// columns, the block's width : height kept at the aspect ratio.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class OnePlusNLayoutHelper extends LayoutHelper {
    private float aspectRatio;

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected int columns() {
        return 2;
    }

    @Override
    protected float aspectRatio() {
        return aspectRatio;
    }
}
