// Stand-in for the XPopup library's popup callback under its obfuscated name (com.lxj.xpopup.e.i_2).
package com.lxj.xpopup.e;

import com.lxj.xpopup.interfaces.XPopupCallback;

public interface i_2 extends XPopupCallback {
}
