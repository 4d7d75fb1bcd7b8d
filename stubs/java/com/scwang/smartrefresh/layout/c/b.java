// Stand-in for SmartRefreshLayout 1.x's RefreshState enum under its obfuscated name (com.scwang.smartrefresh.layout.c.b).
package com.scwang.smartrefresh.layout.c;

public enum b {
    None,
    PullDownToRefresh,
    Refreshing,
    Loading
}
