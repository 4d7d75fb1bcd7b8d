/*
 * Listens for the load of a native interstitial that showInterstitialNativeAd requests when no ad
 * of that position is ready. Both outcomes are posted to the fragment's handler with a 250 ms
 * delay, to InterstitialNativeFailTask or InterstitialNativeLoadedTask, and those tasks read these
 * fields for the fragment, positions and source info.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.concurrent.ConcurrentHashMap;

class InterstitialNativeListener implements MultiPriceAdListener {
    final WebviewFragment fragment;
    /**
     * Position the item is taken from; requestedCode is the caller's raw code, empty when the
     * default position was substituted, and its emptiness decides the flag used by the loaded
     * task.
     */
    final String adPosition;
    final String requestedCode;
    /**
     * Passed to InterstitialAdDialog and written in logs; showInterstitialNativeAd passes a fixed
     * dialog code here.
     */
    final String dialogPosition;
    final String sourceId;
    final String sourceType;

    InterstitialNativeListener(WebviewFragment fragment, String adPosition, String requestedCode, String dialogPosition, String sourceId, String sourceType) {
        this.fragment = fragment;
        this.adPosition = adPosition;
        this.requestedCode = requestedCode;
        this.dialogPosition = dialogPosition;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onAdResult(boolean doneRefresh) {
        if (fragment.isActivityDestroy()) return;
        fragment.handler.postDelayed(new InterstitialNativeFailTask(this), 250L);
    }

    @Override
    public Context getContext() {
        return fragment.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
        // There is no destroy check here, unlike onAdResult; InterstitialNativeLoadedTask checks
        // it when it runs.
        fragment.handler.postDelayed(new InterstitialNativeLoadedTask(this), 250L);
    }
}
