// Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener under its obfuscated name (com.scwang.smartrefresh.layout.d.c_2):
// refresh (f), load more (c) and state changes, plus header moves j (drag), i (released), a (started), h (finished)
// and the footer counterparts b, g, d, e.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.b.g_2;

public interface c_2 extends b, d_2, f_2 {
    void a(g_2 header, int headerHeight, int extendHeight);

    void b(com.scwang.smartrefresh.layout.b.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void d(com.scwang.smartrefresh.layout.b.f_2 footer, int footerHeight, int extendHeight);

    void e(com.scwang.smartrefresh.layout.b.f_2 footer, boolean success);

    void g(com.scwang.smartrefresh.layout.b.f_2 footer, int footerHeight, int extendHeight);

    void h(g_2 header, boolean success);

    void i(g_2 header, int headerHeight, int extendHeight);

    void j(g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
}
