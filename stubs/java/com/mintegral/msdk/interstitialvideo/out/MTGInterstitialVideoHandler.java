// Stand-in for Mintegral's MTGInterstitialVideoHandler. load() reports onLoadSuccess and onVideoLoadSuccess (or
// onVideoLoadFail when loads are set to fail, see MIntegralSDK); show() plays the video to its end: onAdShow,
// onVideoComplete, onEndcardShow, onAdClose(true). Showing without a loaded ad reports onShowFail. Callbacks come on
// the main looper.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

public class MTGInterstitialVideoHandler {
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MIntegralSDK.post(() -> {
            if (MIntegralSDK.failLoads) {
                ready = false;
                if (listener != null) listener.onVideoLoadFail("no fill");
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        MIntegralSDK.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onShowFail("no ad ready to show");
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            listener.onAdClose(true);
        });
    }
}
