/*
 * Runs on the main looper when a wall placement has content, and hands the load listener one
 * MPAdItem describing it; with no listener, it does nothing. The item has channel type 5, the
 * manager singleton and the position code as its ad id, and it is stored under a fresh random UUID
 * key so each ready event gets a distinct entry.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.model.ad.MPAdItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告加载成功 广告管理挂一个监听回调出去即可
 */
class WallReadyCallback  implements Runnable{
    final WallPlacementListener placementListener;
    WallReadyCallback(WallPlacementListener placementListener) {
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
            mpAdItems.put(UUID.randomUUID().toString(), adItem);
            placementListener.listener.onAdsLoaded(mpAdItems);
        }
    }
}
