// Stand-in for Mintegral's MTGSplashHandler (splash ad). loadAndShow(container) reports onLoadSuccessed(1) and
// onShowSuccessed, shows a plain View in the container, then counts down 5 s: onAdTick(5000), onAdTick(4000), ...
// one a second, and at the end takes the view away and reports onDismiss(2) (countdown over). A click on the view
// reports onAdClicked. When loads are set to fail (see MIntegralSDK) it reports onLoadFailed instead. onPause holds
// the countdown, onResume goes on with it, onDestroy ends it. Callbacks come on the main looper.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;

public class MTGSplashHandler {
    private static final long SHOW_TIME_MS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private View closeView;
    private View adView;
    private long leftTime;
    private boolean paused;
    private boolean destroyed;

    public MTGSplashHandler(String placementId, String unitId) {
    }

    public void setDevCloseView(View view) {
        this.closeView = view;
    }

    public void setLoadTimeOut(long timeoutMs) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        this.showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        handler.post(() -> {
            if (destroyed) return;
            if (MIntegralSDK.failLoads || container == null) {
                if (loadListener != null) loadListener.onLoadFailed("no fill", 1);
                return;
            }
            if (loadListener != null) loadListener.onLoadSuccessed(1);
            adView = new View(container.getContext());
            adView.setOnClickListener(v -> {
                if (showListener != null) showListener.onAdClicked();
            });
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (closeView != null) closeView.setOnClickListener(v -> dismiss(1));
            if (showListener != null) showListener.onShowSuccessed();
            leftTime = SHOW_TIME_MS;
            tick();
        });
    }

    private void tick() {
        if (destroyed || paused) return;
        if (leftTime <= 0) {
            dismiss(2);
            return;
        }
        if (showListener != null) showListener.onAdTick(leftTime);
        leftTime -= 1000L;
        handler.postDelayed(this::tick, 1000L);
    }

    private void dismiss(int type) {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
        destroyed = true;
        if (showListener != null) showListener.onDismiss(type);
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        if (!paused) return;
        paused = false;
        if (adView != null) tick();
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
