/*
 * Receives the outcome of showing a rewarded ad. Failure sends 400 for rewarded requests only;
 * success does nothing here, as the page learns of a shown ad through the ShowResultCallback that
 * showRewardAd registers on the manager.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.utils.ad.AdCallback2;

class RewardReloadCallback implements AdCallback2 {
    final RewardReloadTask task;

    RewardReloadCallback(RewardReloadTask task) {
        this.task = task;
    }

    @Override
    public void onFail() {
        if (task.listener.fragment.isActivityDestroy()) return;

        // Non-rewarded requests come from the check-in dialog and have no source id to report.
        if (task.listener.rewardFlag) {
            JsBridge jsBridge = task.listener.fragment.device;
            if (jsBridge != null) {
                jsBridge.sendPlayAdResultDetailed(400, task.listener.sourceId, task.listener.sourceType);
                Logger.d("adtype wheel 激励视频 " + task.listener.adPosition + " 回调h5 400");
            }
        }
    }

    @Override
    public void onSuccess() {
        if (task.listener.fragment.isActivityDestroy()) return;
    }
}
