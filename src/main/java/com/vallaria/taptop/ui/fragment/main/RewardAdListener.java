/*
 * Listens for the load of a rewarded video started by performShowRewardAd and posts a follow-up
 * task to the fragment's handler after 250 ms: RewardLoadFailTask after a failed result,
 * RewardReloadTask after a load while the activity is alive, and RewardFailTask after a load once
 * the activity is gone. The tasks read this listener's fields to show the ad or report to the
 * page.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.concurrent.ConcurrentHashMap;

class RewardAdListener implements MultiPriceAdListener {
    final WebviewFragment fragment;
    final String adPosition;
    /**
     * True for requests coming from the page with needReward and false for the check-in dialog's
     * button; it is both the load flag and the gate for 400 reports.
     */
    final boolean rewardFlag;
    final String sourceId;
    final String sourceType;

    RewardAdListener(WebviewFragment fragment, String adPosition, boolean rewardFlag, String sourceId, String sourceType) {
        this.fragment = fragment;
        this.adPosition = adPosition;
        this.rewardFlag = rewardFlag;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onAdResult(boolean doneRefresh) {
        if (this.fragment.isActivityDestroy()) {
            return;
        }
        // The doneRefresh flag is not read; every result call is handled as a failed load.
        this.fragment.handler.postDelayed(new RewardLoadFailTask(this), 250L);
    }

    @Override
    public Context getContext() {
        return this.fragment.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
        if (!this.fragment.isActivityDestroy()) {
            this.fragment.handler.postDelayed(new RewardReloadTask(this), 250L);
        } else {
            Logger.d("adtype 页面已关闭 不展示广告 4");
            // A load that finishes after the activity closes still posts a task, which then only
            // logs or closes the progress dialog.
            this.fragment.handler.postDelayed(new RewardFailTask(this), 250L);
        }
    }
}
