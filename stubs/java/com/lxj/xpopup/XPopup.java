// Stand-in for the XPopup library's entry class (com.lxj.xpopup.XPopup): the shared shadow colour and animation
// duration, and the Builder that collects a popup's options (some under their obfuscated names) into its PopupInfo.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    static int shadowBgColor = 0x6F000000;
    static int animationDuration = 360;

    /** The colour the shadow background fades to. */
    public static int c() {
        return shadowBgColor;
    }

    public static void f(int color) {
        shadowBgColor = color;
    }

    public static class Builder {
        protected final PopupInfo popupInfo = new PopupInfo();
        protected final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the back key dismisses the popup. */
        public Builder E(Boolean dismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether a touch outside the content dismisses the popup. */
        public Builder F(Boolean dismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the popup dims what lies under it. */
        public Builder H(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether the popup moves up over the soft keyboard. */
        public Builder N(Boolean moveUpToKeyboard) {
            popupInfo.isMoveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Whether the popup takes focus (and with it the back key). */
        public Builder K(Boolean requestFocus) {
            popupInfo.isRequestFocus = requestFocus;
            return this;
        }

        /** The view the popup is attached to. */
        public Builder T(View atView) {
            popupInfo.n = atView;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            popupInfo.animation = animation == null ? null : animation.name();
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
