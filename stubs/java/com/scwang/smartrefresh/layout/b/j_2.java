// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface under its obfuscated name (com.scwang.smartrefresh.layout.b.j_2).
package com.scwang.smartrefresh.layout.b;

public interface j_2 {
    j_2 setEnableNestedScroll(boolean enabled);
}
