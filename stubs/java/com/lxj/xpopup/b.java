// Stand-in for the XPopup library's entry class under its obfuscated name (com.lxj.xpopup.b): the animation
// duration, and the builder b.a (XPopup.Builder with the further obfuscated options the callers use).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class b {

    /** The duration of the show and dismiss animations, in ms. */
    public static int a() {
        return XPopup.animationDuration;
    }

    public static class a extends XPopup.Builder {

        public a(Context context) {
            super(context);
        }

        @Override
        public a E(Boolean dismissOnBackPressed) {
            super.E(dismissOnBackPressed);
            return this;
        }

        @Override
        public a F(Boolean dismissOnTouchOutside) {
            super.F(dismissOnTouchOutside);
            return this;
        }

        @Override
        public a H(Boolean hasShadowBg) {
            super.H(hasShadowBg);
            return this;
        }

        @Override
        public a T(View atView) {
            super.T(atView);
            return this;
        }

        /** Whether the content can be dragged away. */
        public a G(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** The largest height of the content, in px. */
        public a L(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        /** A vertical shift of the content, in px. */
        public a P(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public a Q(com.lxj.xpopup.d.c_2 animation) {
            popupInfo.animation = animation == null ? null : animation.name();
            return this;
        }

        /** An animator of the caller's own for the content. */
        public a D(com.lxj.xpopup.c.b animator) {
            popupInfo.customAnimator = animator;
            return this;
        }

        public BasePopupView o(BasePopupView popupView) {
            return asCustom(popupView);
        }
    }
}
