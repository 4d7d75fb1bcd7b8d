// Stand-in for SmartRefreshLayout 1.x's CoordinatorLayoutListener under its obfuscated name (com.scwang.smartrefresh.layout.d.a):
// f(enableRefresh, enableLoadMore) as an AppBarLayout inside the content moves.
package com.scwang.smartrefresh.layout.d;

public interface a {
    void f(boolean enableRefresh, boolean enableLoadMore);
}
