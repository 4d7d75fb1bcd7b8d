/*
 * Reports to the page whether the interstitial dialog opened by InterstitialNativeLoadedTask was
 * shown, sending 200 or 400 with the source id and type held by the listener.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.utils.ad.AdCallback2;

class InterstitialNativeDialogCallback implements AdCallback2 {
    final InterstitialNativeLoadedTask task;

    InterstitialNativeDialogCallback(InterstitialNativeLoadedTask task) {
        this.task = task;
    }

    @Override
    public void onFail() {
        // No isActivityDestroy check is made in this callback; the only condition for reporting is
        // a non-null bridge.
        JsBridge jsBridge = task.listener.fragment.device;
        if (jsBridge != null) {
            jsBridge.sendPlayAdResultDetailed(400, task.listener.sourceId, task.listener.sourceType);
            Logger.d("adtype wheel 原生实现的插屏2 展示 " + task.listener.dialogPosition + " 回调h5 400");
        }
    }

    @Override
    public void onSuccess() {
        JsBridge jsBridge = task.listener.fragment.device;
        if (jsBridge != null) {
            jsBridge.sendPlayAdResultDetailed(200, task.listener.sourceId, task.listener.sourceType);
            Logger.d("adtype wheel 原生实现的插屏2 " + task.listener.dialogPosition + " 回调h5 200");
        }
    }
}
