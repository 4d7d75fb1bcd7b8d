/*
 * Runs 250 ms after a rewarded ad fails to load: it closes the progress dialog and, for rewarded
 * requests only, tells the page 400; non-rewarded requests get no load-failure report here.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.Logger;

class RewardLoadFailTask implements Runnable {
    final RewardAdListener listener;

    RewardLoadFailTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) return;
        listener.fragment.disProDialog();
        if (listener.rewardFlag) {
            JsBridge jsBridge = listener.fragment.device;
            if (jsBridge != null) {
                jsBridge.sendPlayAdResultDetailed(400, listener.sourceId, listener.sourceType);
                Logger.d("adtype wheel 激励视频 " + listener.adPosition + " 回调h5 400");
            }
        }
    }
}
