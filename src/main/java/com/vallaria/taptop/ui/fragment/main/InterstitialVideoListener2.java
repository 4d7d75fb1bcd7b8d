/*
 * Listens for the load of a video interstitial started by playInterstitialVideoAd. A failed result
 * posts InterstitialVideoFailTask and a completed load posts InterstitialVideoLoadedTask, each
 * after 250 ms and only while the activity is alive. The tasks repeat the destroy check when they
 * run, and the numbered logs trace how far each path got.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.concurrent.ConcurrentHashMap;

class InterstitialVideoListener2 implements MultiPriceAdListener {
    final WebviewFragment fragment;
    final String adPosition;
    final String sourceId;
    final String sourceType;

    InterstitialVideoListener2(WebviewFragment fragment, String adPosition, String sourceId, String sourceType) {
        this.fragment = fragment;
        this.adPosition = adPosition;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onAdResult(boolean doneRefresh) {
        // Logged before the guard with the current destroy state, so a result dropped because the
        // activity closed can still be seen in the log.
        Logger.d("adtype 插屏视频 展示的地方得到回调1 onLoadFail " + adPosition + " isActivityDestroy():" + fragment.isActivityDestroy());
        if (fragment.isActivityDestroy()) return;
        Logger.d("adtype 插屏视频 展示的地方得到回调2 onLoadFail " + adPosition);
        // The doneRefresh flag is not read; every result call leads to the native fallback task.
        fragment.handler.postDelayed(new InterstitialVideoFailTask(this), 250L);
    }

    @Override
    public Context getContext() {
        return fragment.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
        Logger.d("adtype 插屏视频 展示的地方得到回调1 onLoaded " + adPosition + " isActivityDestroy():" + fragment.isActivityDestroy());
        if (fragment.isActivityDestroy()) return;
        Logger.d("adtype 插屏视频 展示的地方得到回调2 onLoaded " + adPosition + " isActivityDestroy():" + fragment.isActivityDestroy());
        // The delay gives the load callback time to return before the show starts; the task checks
        // the activity again when it runs.
        fragment.handler.postDelayed(new InterstitialVideoLoadedTask(this), 250L);
    }
}
