// Stand-in for Mintegral's MTGInterstitialHandler (image interstitial; properties carry "unit_id"). preload() reports
// onInterstitialLoadSuccess (or onInterstitialLoadFail when loads are set to fail, see MIntegralSDK); show() reports
// onInterstitialShowSuccess and, once the user closes it, onInterstitialClosed. Showing without a loaded ad reports
// onInterstitialShowFail. Callbacks come on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener listener;
    private boolean ready;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        MIntegralSDK.post(() -> {
            ready = !MIntegralSDK.failLoads;
            if (listener == null) return;
            if (ready) listener.onInterstitialLoadSuccess();
            else listener.onInterstitialLoadFail("no fill");
        });
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        MIntegralSDK.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onInterstitialShowFail("no ad ready to show");
                return;
            }
            listener.onInterstitialShowSuccess();
            listener.onInterstitialClosed();
        });
    }
}
