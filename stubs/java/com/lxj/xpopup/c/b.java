// Stand-in for the XPopup library's popup animator base class under its obfuscated name (com.lxj.xpopup.c.b):
// a_4 is the animated content view (set by the popup when it shows), b_3 the animation kind;
// d() puts the view at its start, b() animates it in, a() animates it out.
package com.lxj.xpopup.c;

import android.view.View;

import com.lxj.xpopup.d.c_2;

public abstract class b {
    protected View a_4;
    protected c_2 b_3;

    public b(View target, c_2 animation) {
        this.a_4 = target;
        this.b_3 = animation;
    }

    /** Called by the popup with its content view before the first animation. */
    public void setTargetView(View target) {
        this.a_4 = target;
    }

    public abstract void a();

    public abstract void b();

    public abstract void d();
}
