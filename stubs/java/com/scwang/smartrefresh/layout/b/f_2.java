// Stand-in for SmartRefreshLayout 1.x's RefreshFooter under its obfuscated name (com.scwang.smartrefresh.layout.b.f_2):
// the footer type named in the listener callbacks (this stand-in has no footer view, and passes null).
package com.scwang.smartrefresh.layout.b;

public interface f_2 {
}
