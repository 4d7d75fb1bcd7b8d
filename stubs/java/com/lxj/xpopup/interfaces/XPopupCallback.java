// Stand-in for the XPopup library's popup callback (com.lxj.xpopup.interfaces.XPopupCallback), with its obfuscated
// members: a() after the popup is created, c() before it shows, b() on the back key (true = handled, keep the popup).
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void a();

    boolean b();

    void c();

    void onShow();

    void onDismiss();
}
