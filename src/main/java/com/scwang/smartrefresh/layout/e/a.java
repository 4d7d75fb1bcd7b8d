/*
 * Registers offset listeners on the AppBarLayout children of a CoordinatorLayout content view and
 * turns each offset into two flags for the supplied listener.
 */
package com.scwang.smartrefresh.layout.e;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.b.i_2;

/**
 * 处理 Appbar 兼容问题的帮助类
 */
public class a {

    /**
     * Any content view that is not a CoordinatorLayout is left alone. Each call adds a new
     * listener object to every AppBarLayout child, so repeated calls stack listeners.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public static void a(View contentView, i_2 kernel, com.scwang.smartrefresh.layout.d.a listener) {
        try {
            // 尝试增加 AppBarLayout 顶部滚动监听
            if (contentView instanceof CoordinatorLayout) {
                ViewGroup cl = (ViewGroup) contentView;
                // Runs before the child scan, even when no AppBarLayout child is found.
                kernel.g().setEnableNestedScroll(false);
                for (int i = cl.getChildCount() - 1; i >= 0; i--) {
                    View child = cl.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout layout, int offset) {
                                // The first flag is true at offset 0 or above, the second once the
                                // whole scroll range is used: with range 300, offset 0 gives
                                // (true,false), -120 gives (false,false), -300 gives (false,true).
                                listener.f(offset >= 0, layout.getTotalScrollRange() + offset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable swallows errors as well as exceptions; they are only printed.
            e.printStackTrace();
        }
    }
}
