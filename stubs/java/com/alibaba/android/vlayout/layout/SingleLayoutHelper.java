// Stand-in for vlayout's single-item block (com.alibaba.android.vlayout.layout.SingleLayoutHelper): one full-width item.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {

    public SingleLayoutHelper() {
        setItemCount(1);
    }

    @Override
    protected int columns() {
        return 1;
    }
}
