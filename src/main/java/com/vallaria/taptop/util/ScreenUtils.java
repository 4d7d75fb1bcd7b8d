package com.vallaria.taptop.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Screen sizes and dp conversion from the DisplayMetrics, and the small view animations the pages share.
 */
public final class ScreenUtils {

    private static final long FADE_MS = 300;

    private static int screenWidth;
    private static int screenHeight;

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // ------------------------------------------------------------ sizes

    /** Reads the full screen size of the activity's display; force measures again when it is already known. */
    public static void measureScreen(Activity activity, WindowManager windowManager, boolean force) {
        if (screenWidth > 0 && !force) return;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static void adaptDensity(Activity activity, WindowManager windowManager, boolean force) {
        measureScreen(activity, windowManager, force);
    }

    public static int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /** The height the app's windows get (the screen less the system bars). */
    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpFloat(float dp) {
        return dp2px(dp);
    }

    // ------------------------------------------------------------ views

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Nothing is done once the page is destroyed. */
    public static void hideView(View view, boolean isDestroy) {
        if (!isDestroy) view.setVisibility(View.GONE);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades the view in from transparent. */
    public static void alphaShow(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MS).setListener(null).start();
    }

    /** Fades the view out, then hides it (not once the page is destroyed). */
    public static void alphaHide(View view, boolean isDestroy) {
        if (isDestroy) return;
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }

    /** The collapsed player has no bottom progress bar. */
    public static void resetProgressBar(ProgressBar bar) {
        bar.clearAnimation();
        bar.setVisibility(View.GONE);
    }

    /** The bottom progress bar comes back while the player is dragged up. */
    public static void refreshProgressBar(ProgressBar bar, boolean isDestroy) {
        if (isDestroy || bar.getVisibility() == View.VISIBLE) return;
        alphaShow(bar);
    }

    /**
     * Scales the view between min and max while it rocks by the given degrees, over duration ms; the caller sets
     * the repeats and starts it.
     */
    public static ObjectAnimator pulseAnimation(View view, float min, float max, float degrees, long duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, max), Keyframe.ofFloat(0.5f, min), Keyframe.ofFloat(1f, max));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, max), Keyframe.ofFloat(0.5f, min), Keyframe.ofFloat(1f, max));
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.2f, -degrees), Keyframe.ofFloat(0.4f, degrees),
                Keyframe.ofFloat(0.6f, -degrees), Keyframe.ofFloat(0.8f, degrees), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        return animator;
    }

    /** The guide hand taps: it moves down and back without end. */
    public static void startHandAnimation(Context context, View hand) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(hand, View.TRANSLATION_Y, 0f, dp2px(12), 0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        bindToWindow(hand, animator);
    }

    /** A guide highlight breathes: its alpha goes down and back without end. */
    public static void animateView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        bindToWindow(view, animator);
    }

    /** The cash button breathes to draw the eye. */
    public static void setCashButtonStyle(Context context, View button) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        bindToWindow(button, animator);
    }

    /** Runs the endless animator only while the view is attached to a window. */
    private static void bindToWindow(View view, ObjectAnimator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                animator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
    }
}
