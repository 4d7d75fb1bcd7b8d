// Stand-in for SmartRefreshLayout 1.x's RefreshHeader under its obfuscated name (com.scwang.smartrefresh.layout.b.g_2):
// the header type named in the listener callbacks (this stand-in draws SwipeRefreshLayout's spinner instead, and passes null).
package com.scwang.smartrefresh.layout.b;

public interface g_2 {
}
