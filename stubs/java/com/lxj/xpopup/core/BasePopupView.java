// Stand-in for the XPopup library's popup base view (com.lxj.xpopup.core.BasePopupView): a full-window FrameLayout
// holding the inflated getPopupLayoutId() (or getImplLayoutId()) content; show() adds it over the activity's decor
// view, runs onCreate (once), the show animation and onShow; dismiss() animates out, removes it and runs onDismiss;
// the back key and touches outside the content dismiss it as PopupInfo says; callbacks go to PopupInfo's callback.
package com.lxj.xpopup.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean created;
    private ValueAnimator shadowAnimator;

    public BasePopupView(Context context) {
        super(context);
        int layout = getPopupLayoutId();
        if (layout == 0) {
            layout = getImplLayoutId();
        }
        if (layout != 0) {
            View content = LayoutInflater.from(context).inflate(layout, this, false);
            addView(content);
        }
    }

    protected int getPopupLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing() || popupStatus != PopupStatus.Dismiss || getParent() != null) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        popupInfo.o = decor;
        popupStatus = PopupStatus.Showing;
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.a();
            }
        }
        if (Boolean.TRUE.equals(popupInfo.isRequestFocus)) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        post(() -> {
            if (popupStatus != PopupStatus.Showing) {
                return;
            }
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.c();
            }
            doShowAnimation();
            doAfterShow();
        });
        return this;
    }

    /** Sizes the content: a fixed popup height if the subclass gives one. */
    protected void initPopupContent() {
        View content = getPopupContentView();
        int height = getPopupHeight();
        if (content != null && height > 0) {
            content.getLayoutParams().height = height;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        int max = getMaxHeight();
        if (content != null && max > 0 && content.getMeasuredHeight() > max) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Runs onShow and the callback once the show animation is over. */
    protected void doAfterShow() {
        postDelayed(() -> {
            if (popupStatus != PopupStatus.Showing) {
                return;
            }
            popupStatus = PopupStatus.Show;
            onShow();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow();
            }
        }, com.lxj.xpopup.b.a());
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        if (popupInfo.autoOpenSoftInput) {
            com.lxj.xpopup.f.b.e(this);
        }
        clearFocus();
        doDismissAnimation();
        doAfterDismiss();
    }

    /** Removes the popup and runs onDismiss and the callback once the dismiss animation is over. */
    protected void doAfterDismiss() {
        postDelayed(() -> {
            if (popupStatus == PopupStatus.Dismiss) {
                return;
            }
            popupStatus = PopupStatus.Dismiss;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            onDismiss();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss();
            }
        }, com.lxj.xpopup.b.a());
    }

    protected void doShowAnimation() {
        animateShadow(true);
        View content = getPopupContentView();
        if (content == null) {
            return;
        }
        int duration = com.lxj.xpopup.b.a();
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.setTargetView(content);
            popupInfo.customAnimator.d();
            popupInfo.customAnimator.b();
            return;
        }
        String kind = popupInfo.animation == null ? "" : popupInfo.animation;
        content.setTranslationY(popupInfo.offsetY);
        switch (kind) {
            case "NoAnimation":
                return;
            case "ScaleAlphaFromCenter":
                content.setScaleX(0.85f);
                content.setScaleY(0.85f);
                content.setAlpha(0f);
                content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator()).start();
                return;
            // This stub plays ScrollAlphaFromBottom as the same slide-and-fade as
            // TranslateAlphaFromBottom, whereas the library scrolls and scales the content for it.
            case "ScrollAlphaFromBottom":
            case "TranslateAlphaFromBottom":
                content.setAlpha(0f);
                content.setTranslationY(popupInfo.offsetY + content.getHeight() / 2f);
                content.animate().alpha(1f).translationY(popupInfo.offsetY).setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator()).start();
                return;
            case "TranslateFromBottom":
                content.setTranslationY(getHeight() - content.getTop());
                content.animate().translationY(popupInfo.offsetY).setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator()).start();
                return;
            case "TranslateFromTop":
                content.setTranslationY(-content.getBottom());
                content.animate().translationY(popupInfo.offsetY).setDuration(duration).start();
                return;
            case "TranslateFromLeft":
                content.setTranslationX(-content.getRight());
                content.animate().translationX(0).setDuration(duration).start();
                return;
            case "TranslateFromRight":
                content.setTranslationX(getWidth() - content.getLeft());
                content.animate().translationX(0).setDuration(duration).start();
                return;
            // Any animation name without its own case here, such as the library's corner kinds
            // (ScaleAlphaFromLeftTop and the like), only fades the content in this stub, whereas
            // the library scales or scrolls it out from that corner.
            default:
                content.setAlpha(0f);
                content.animate().alpha(1f).setDuration(duration).start();
        }
    }

    protected void doDismissAnimation() {
        animateShadow(false);
        View content = getPopupContentView();
        if (content == null) {
            return;
        }
        int duration = com.lxj.xpopup.b.a();
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.a();
            return;
        }
        String kind = popupInfo.animation == null ? "" : popupInfo.animation;
        switch (kind) {
            case "NoAnimation":
                return;
            case "ScaleAlphaFromCenter":
                content.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(duration).start();
                return;
            case "ScrollAlphaFromBottom":
            case "TranslateAlphaFromBottom":
                content.animate().alpha(0f).translationY(popupInfo.offsetY + content.getHeight() / 2f)
                        .setDuration(duration).start();
                return;
            case "TranslateFromBottom":
                content.animate().translationY(getHeight() - content.getTop()).setDuration(duration).start();
                return;
            case "TranslateFromTop":
                content.animate().translationY(-content.getBottom()).setDuration(duration).start();
                return;
            case "TranslateFromLeft":
                content.animate().translationX(-content.getRight()).setDuration(duration).start();
                return;
            case "TranslateFromRight":
                content.animate().translationX(getWidth() - content.getLeft()).setDuration(duration).start();
                return;
            // As on show, any other animation name only fades the content out in this stub, not
            // the corner scale or scroll the library runs.
            default:
                content.animate().alpha(0f).setDuration(duration).start();
        }
    }

    private void animateShadow(boolean in) {
        if (!Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            return;
        }
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
        }
        int from = in ? Color.TRANSPARENT : XPopup.c();
        int to = in ? XPopup.c() : Color.TRANSPARENT;
        shadowAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        shadowAnimator.addUpdateListener(a -> setBackgroundColor((Integer) a.getAnimatedValue()));
        shadowAnimator.setDuration(com.lxj.xpopup.b.a());
        shadowAnimator.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)
                    && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.b())) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A tap outside the content dismisses the popup if allowed; touches never pass through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            View content = getPopupContentView();
            float x = event.getX();
            float y = event.getY();
            boolean inside = content != null && x >= content.getLeft() + content.getTranslationX()
                    && x < content.getRight() + content.getTranslationX()
                    && y >= content.getTop() + content.getTranslationY()
                    && y < content.getBottom() + content.getTranslationY();
            if (!inside) {
                dismiss();
            }
        }
        return true;
    }
}
