/*
 * Listens for the load of a picture interstitial started by playInterstitialPictureAd. Failure
 * posts InterstitialPictureFailTask and success posts InterstitialPictureLoadedTask, each after
 * 250 ms and only while the activity is alive. Both tasks check the activity again when they run,
 * since it can close during the delay.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.concurrent.ConcurrentHashMap;

class InterstitialPictureListener implements MultiPriceAdListener {
    final WebviewFragment fragment;
    final String adPosition;
    final String sourceId;
    final String sourceType;

    InterstitialPictureListener(WebviewFragment fragment, String adPosition, String sourceId, String sourceType) {
        this.fragment = fragment;
        this.adPosition = adPosition;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onAdResult(boolean doneRefresh) {
        if (fragment.isActivityDestroy()) return;
        // The doneRefresh flag is not read; any result call here leads to the native fallback.
        fragment.handler.postDelayed(new InterstitialPictureFailTask(this), 250L);
    }

    @Override
    public Context getContext() {
        return fragment.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
        if (fragment.isActivityDestroy()) return;
        fragment.handler.postDelayed(new InterstitialPictureLoadedTask(this), 250L);
    }
}
