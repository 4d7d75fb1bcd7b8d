// Stand-in for the XPopup library's popup animation enum under its obfuscated name (com.lxj.xpopup.d.c_2).
package com.lxj.xpopup.d;

public enum c_2 {
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateFromLeft,
    TranslateFromTop,
    TranslateFromRight,
    TranslateFromBottom
}
