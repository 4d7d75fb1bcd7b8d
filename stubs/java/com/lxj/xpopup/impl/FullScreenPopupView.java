// Stand-in for the XPopup library's full-screen popup (com.lxj.xpopup.impl.FullScreenPopupView): a BasePopupView
// whose getImplLayoutId() content fills the window.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (getPopupContentView() != null) {
            getPopupContentView().getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getPopupContentView().getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }
    }
}
