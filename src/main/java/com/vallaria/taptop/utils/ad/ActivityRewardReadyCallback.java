/*
 * Runs on the main looper once an activity-bound rewarded placement has content, and hands the
 * load listener a map with one MPAdItem describing it. The item carries channel type 5, which
 * matches TapjoyAdManager.getChannelType, points back to the manager singleton, and holds the
 * position code that showRewardAd later uses to find the placement.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步回调切回主线程收到的信息 准备回调
 */
class ActivityRewardReadyCallback implements Runnable {
    final ActivityRewardPlacementListener placementListener;

    ActivityRewardReadyCallback(ActivityRewardPlacementListener placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.listener != null) {
            ConcurrentHashMap<String, MPAdItem> mpAdItems = new ConcurrentHashMap<>();
            MPAdItem adItem = new MPAdItem();
            adItem.setType(5);
            adItem.setChannelManager(TapjoyAdManager.getInstance());
            adItem.setAdId(placementListener.item.getDspPositionCode());//通过这个Id找到自家的广告单元
            // The key is a fresh random UUID, so each ready event gets a distinct key even for the
            // same position.
            mpAdItems.put(UUID.randomUUID().toString(), adItem);
            placementListener.listener.onAdsLoaded(mpAdItems);
        }
    }
}
