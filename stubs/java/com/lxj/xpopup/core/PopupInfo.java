// Stand-in for the XPopup library's popup options (com.lxj.xpopup.core.PopupInfo), filled by XPopup.Builder;
// n (the view the popup is attached to), o (the window's decor view it shows in) and c under their obfuscated names.
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean isRequestFocus = true;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput = false;
    /** Whether the popup is modal, covering what lies under it (callers draw their own dim for it). */
    public boolean c = true;
    public View n;
    public ViewGroup o;
    public int maxHeight;
    public int offsetY;
    /** The name of a PopupAnimation / d.c_2 constant, or null for a plain fade. */
    public String animation;
    public com.lxj.xpopup.c.b customAnimator;
    public XPopupCallback xPopupCallback;
}
