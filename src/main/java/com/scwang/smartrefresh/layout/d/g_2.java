/*
 * Do-nothing implementation of c_2: all eleven overrides have empty bodies, so an instance can be
 * passed wherever a c_2 is required with no effect. Its c, f and onStateChanged signatures match
 * those declared in b, d_2 and f_2. As a public non-final class it can be extended, overriding
 * only the callbacks a caller needs.
 */
package com.scwang.smartrefresh.layout.d;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.b.j_2;

public class g_2 implements c_2 {
    @Override
    public void a(com.scwang.smartrefresh.layout.b.g_2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.b.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void c(@NonNull j_2 refreshLayout) {

    }

    @Override
    public void d(com.scwang.smartrefresh.layout.b.f_2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void e(com.scwang.smartrefresh.layout.b.f_2 footer, boolean success) {

    }

    @Override
    public void f(@NonNull j_2 refreshLayout) {

    }

    @Override
    public void g(com.scwang.smartrefresh.layout.b.f_2 footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void h(com.scwang.smartrefresh.layout.b.g_2 header, boolean success) {

    }

    @Override
    public void i(com.scwang.smartrefresh.layout.b.g_2 header, int headerHeight, int extendHeight) {

    }

    @Override
    public void j(com.scwang.smartrefresh.layout.b.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull j_2 refreshLayout, @NonNull com.scwang.smartrefresh.layout.c.b oldState, @NonNull com.scwang.smartrefresh.layout.c.b newState) {

    }
}
