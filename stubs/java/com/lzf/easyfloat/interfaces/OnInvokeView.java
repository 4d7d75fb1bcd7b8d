// Stand-in for EasyFloat 1.x's layout callback (com.lzf.easyfloat.interfaces.OnInvokeView): invoke(view) gets the
// float's inflated layout to bind.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
