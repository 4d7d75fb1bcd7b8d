// Stand-in for SmartRefreshLayout 1.x's RefreshKernel under its obfuscated name (com.scwang.smartrefresh.layout.b.i_2):
// g() gives the refresh layout it drives.
package com.scwang.smartrefresh.layout.b;

public interface i_2 {
    j_2 g();
}
