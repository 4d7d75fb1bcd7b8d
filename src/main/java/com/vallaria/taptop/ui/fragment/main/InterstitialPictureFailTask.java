/*
 * Runs 250 ms after a picture interstitial fails to load: it closes the progress dialog and falls
 * back to showInterstitialNativeAd with an empty code, which picks the default wheel native
 * position and keeps the same source id and type.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.Logger;

class InterstitialPictureFailTask implements Runnable {
    final InterstitialPictureListener listener;

    InterstitialPictureFailTask(InterstitialPictureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) return;
        listener.fragment.disProDialog();

        //触发兜底插屏原生（拉取回调中）
        Logger.d("adtype 插屏图片拉取失败，播放兜底插屏原生 2");
        listener.fragment.showInterstitialNativeAd("", listener.sourceId, listener.sourceType);
    }
}
