/*
 * Listener passed to MultiPriceAdManager2.showAd for one view and ad position. Once bids are
 * loaded, it fetches the item for that position and shows it directly, routing show errors through
 * AdErrorCallback. It reports the view's activity as its context.
 */
package com.vallaria.taptop.widget;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.concurrent.ConcurrentHashMap;

class AdLoadCallback implements MultiPriceAdListener {
    final AdCustomView view;
    final String position;

    AdLoadCallback(AdCustomView view, String position) {
        this.view = view;
        this.position = position;
    }

    /**
     * 广告异步加载显示情况
     */
    @Override
    public void onAdResult(boolean result) {
        // The boolean is not checked, so this runs the view's failure handling for the position on
        // either result.
        view.doWhenRewardAdShowError(this.position);

    }

    /**
     * 广告加载的上下文
     */
    @Override
    public Context getContext() {
        return view.activity;
    }

    /**
     * 多价广告加载结束，开始拉广告显示
     */
    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adBids) {
        // The bid map passed in is not read; the item is looked up from the manager by activity
        // and position.
        MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(view.
                activity,this.position);
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(view.
                      activity,this.position, null, item, new AdErrorCallback(this));
    }
}
