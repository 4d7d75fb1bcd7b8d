/*
 * Handles the outcome of showing a picture interstitial. Success reports 200 to the page; failure
 * reports nothing itself and falls back to a native interstitial at the default position, whose
 * own callbacks send 200 or 400.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.utils.ad.AdCallback2;

class InterstitialPictureShowCallback implements AdCallback2 {
    final InterstitialPictureLoadedTask task;

    InterstitialPictureShowCallback(InterstitialPictureLoadedTask task) {
        this.task = task;
    }

    @Override
    public void onFail() {
        if (task.listener.fragment.isActivityDestroy()) return;
        //触发兜底插屏原生（展示回调中）
        Logger.d("adtype 插屏图片展示失败，播放兜底插屏原生 1");
        task.listener.fragment.showInterstitialNativeAd("", task.listener.sourceId, task.listener.sourceType);
    }

    @Override
    public void onSuccess() {
        if (task.listener.fragment.isActivityDestroy()) return;
        JsBridge jsBridge = task.listener.fragment.device;
        if (jsBridge != null) {
            jsBridge.sendPlayAdResultDetailed(200, task.listener.sourceId, task.listener.sourceType);
            Logger.d("adtype wheel 插屏图片 " + task.listener.adPosition + " 回调h5 200");
        }

    }
}
