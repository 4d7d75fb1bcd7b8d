/*
 * Runs 250 ms after a native interstitial load fails: unless the activity is already destroyed, it
 * closes the progress dialog and reports 400 to the page.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.Logger;

class InterstitialNativeFailTask implements Runnable {
    final InterstitialNativeListener listener;

    InterstitialNativeFailTask(InterstitialNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) return;
        listener.fragment.disProDialog();

        // device stays null until initInterface runs, which initViews calls only when a url was
        // passed in.
        JsBridge jsBridge = listener.fragment.device;
        if (jsBridge != null) {
            jsBridge.sendPlayAdResultDetailed(400, listener.sourceId, listener.sourceType);
            Logger.d("adtype wheel 原生实现的插屏2 下载 " + listener.dialogPosition + " 回调h5 400");
        }
    }
}
