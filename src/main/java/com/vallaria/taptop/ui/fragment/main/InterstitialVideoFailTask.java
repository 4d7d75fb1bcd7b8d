/*
 * Runs 250 ms after a video interstitial fails to load: unless the activity is destroyed, it
 * closes the progress dialog and falls back to a native interstitial at the default position with
 * the same source id and type.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.Logger;

class InterstitialVideoFailTask implements Runnable {
    final InterstitialVideoListener2 listener;

    InterstitialVideoFailTask(InterstitialVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The first log comes before the destroy check, so a skipped fallback still leaves a trace
        // with the position.
        Logger.d("adtype 插屏视频 展示的地方得到回调3 onLoadFail " + listener.adPosition);
        if (listener.fragment.isActivityDestroy()) return;
        Logger.d("adtype 插屏视频 展示的地方得到回调4 onLoadFail " + listener.adPosition);
        listener.fragment.disProDialog();
        //触发兜底插屏原生（拉取回调中）
        Logger.d("adtype 插屏视频拉取失败，播放兜底插屏原生 2");
        listener.fragment.showInterstitialNativeAd("", listener.sourceId, listener.sourceType);
    }
}
