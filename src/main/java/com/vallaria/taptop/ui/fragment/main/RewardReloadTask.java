/*
 * Runs 250 ms after a rewarded ad loads: if the activity is alive it closes the progress dialog,
 * takes the item for adPosition and shows it with no container, passing the outcome to
 * RewardReloadCallback; otherwise it only logs.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

class RewardReloadTask implements Runnable {
    final RewardAdListener listener;

    RewardReloadTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) {
            Logger.d("adtype 页面已关闭 不展示广告 3");
            return;
        }
        listener.fragment.disProDialog();

        // rewardFlag is the same flag used for the load, so non-rewarded requests take their item
        // with false.
        MPAdItem item = MultiPriceAdManager2.getInstance().getAdItemFor(listener.fragment.activity, listener.adPosition, listener.rewardFlag);
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(listener.fragment.activity, listener.adPosition, null, item, new RewardReloadCallback(this));
    }
}
