// Stand-in for the XPopup library's popup state enum (com.lxj.xpopup.enums.PopupStatus).
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
