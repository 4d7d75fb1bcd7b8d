/*
 * Slides a popup in from one edge and back out again, with the TranslateFrom case in b_3 choosing
 * the edge and axis. d() records a_4's starting translation once, moves a_4 just past that edge,
 * and stores the off-screen offset and the current size. b() animates back to the recorded start
 * and records the size again. a() corrects the stored offset by any size change since then and
 * animates out to it. d() must run before a() or b(), because only d() sets the start and
 * off-screen values they read.
 */
package com.vallaria.taptop.ui.tools.pop;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.c.b;
import com.lxj.xpopup.d.c_2;

public class BottomPopupAnimator extends b {

    private float initialTranslationX;
    private float initialTranslationY;
    private float translationX;
    private float translationY;
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Guards the capture of the start translation, so a later d() call made while a_4 is already
     * shifted off screen does not overwrite it.
     */
    private boolean initialized = false;

    public BottomPopupAnimator(c_2 popupInfo) {
        super(null, popupInfo);
    }

    /**
     * Moves a_4 just past the chosen edge. From the left with getRight() = 300, translationX
     * becomes -300. From the bottom, in a parent 1920 tall with getTop() = 1500, translationY
     * becomes 420, which puts the top at the parent's lower edge.
     */
    private void translateOutOfScreen() {
        switch (b_3) {
            case TranslateFromLeft:
                a_4.setTranslationX(-a_4.getRight());
                break;
            case TranslateFromTop:
                a_4.setTranslationY(-a_4.getBottom());
                break;
            case TranslateFromRight:
                a_4.setTranslationX(((View) a_4.getParent()).getMeasuredWidth() - a_4.getLeft());
                break;
            case TranslateFromBottom:
                a_4.setTranslationY(((View) a_4.getParent()).getMeasuredHeight() - a_4.getTop());
                break;
        }
    }

    // 隐藏动画：按宽高变化修正离屏位移后移出屏幕
    @Override
    public void a() {
        // The stored offset matches the size seen in d() or b(). If a_4 has grown since then, say
        // from height 400 to 500 when sliding from the bottom, translationY grows by 100 so the
        // extra height also leaves the screen.
        switch (b_3) {
            case TranslateFromLeft:
                translationX -= (a_4.getMeasuredWidth() - measuredWidth);
                break;
            case TranslateFromTop:
                translationY -= (a_4.getMeasuredHeight() - measuredHeight);
                break;
            case TranslateFromRight:
                translationX += (a_4.getMeasuredWidth() - measuredWidth);
                break;
            case TranslateFromBottom:
                translationY += (a_4.getMeasuredHeight() - measuredHeight);
                break;
        }

        a_4.animate()
                .translationX(translationX)
                .translationY(translationY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(com.lxj.xpopup.b.a())
                .start();
    }

    // 显示动画：回到原始位置
    @Override
    public void b() {
        // 记录显示时的宽高，隐藏时据此修正位移
        measuredWidth = a_4.getMeasuredWidth();
        measuredHeight = a_4.getMeasuredHeight();

        a_4.animate()
                .translationX(initialTranslationX)
                .translationY(initialTranslationY)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(com.lxj.xpopup.b.a())
                .start();
    }

    // 初始化：记录原始位置并移到屏幕外
    @Override
    public void d() {
        if (!initialized) {
            // 记录 Popup 的原始位置，在显示动画中使用
            initialTranslationX = a_4.getTranslationX();
            initialTranslationY = a_4.getTranslationY();
            initialized = true;
        }

        // Each call places a_4 off screen again and refreshes the stored offset and size, so a
        // later a() starts its correction from here.
        translateOutOfScreen();
        translationX = a_4.getTranslationX();
        translationY = a_4.getTranslationY();
        measuredWidth = a_4.getMeasuredWidth();
        measuredHeight = a_4.getMeasuredHeight();
    }
}
