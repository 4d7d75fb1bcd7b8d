// Stand-in for the XPopup library's popup animation enum (com.lxj.xpopup.enums.PopupAnimation).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    ScrollAlphaFromBottom,
    TranslateAlphaFromBottom,
    TranslateFromBottom
}
