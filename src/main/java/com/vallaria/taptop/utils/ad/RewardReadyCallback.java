/*
 * Runs on the main looper when a context-bound rewarded placement has content, and passes the load
 * listener a single-entry map describing it; with no listener, it only logs. The MPAdItem has
 * channel type 5, matching TapjoyAdManager.getChannelType, points back to the manager singleton,
 * and uses the position code as its ad id so that showLoadedRewardAd can look the placement up.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步回调切回主线程收到的信息 准备回调
 */
class RewardReadyCallback implements Runnable {
    final RewardPlacementListener  placementListener;
    RewardReadyCallback(RewardPlacementListener  placementListener ){
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.listener != null) {
            Logger.d("adtype tapjoy 插屏视频 onContentReady 回调成功");
            ConcurrentHashMap<String, MPAdItem> mpAdItems = new ConcurrentHashMap<>();
            MPAdItem adItem = new MPAdItem();
            adItem.setType(5);
            adItem.setChannelManager(TapjoyAdManager.getInstance());
            adItem.setAdId(placementListener.item.getDspPositionCode());//通过这个Id找到自家的广告单元
            // A random UUID key keeps each ready event's entry distinct.
            mpAdItems.put(UUID.randomUUID().toString(), adItem);
            placementListener.listener.onAdsLoaded(mpAdItems);
        } else {
            Logger.d("adtype tapjoy 插屏视频 onContentReady loadListener = null");
        }
    }
}
