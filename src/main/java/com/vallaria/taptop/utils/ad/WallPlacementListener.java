/*
 * Receives Tapjoy events for integral wall placements created by
 * TapjoyAdManager.loadIntegralWallAd, logs analytics for each stage and forwards results to the
 * main thread. A failed request posts WallLoadFailCallback; ready content records the load time
 * and posts WallReadyCallback. When content shows, the ad group's load listener is cleared; when
 * it is dismissed, the placement's GUID is dropped from both the shown set and the placement map
 * before WallDismissTask is posted.
 */
package com.vallaria.taptop.utils.ad;

import android.content.Context;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

/**
 * 不同的Placement clicks 点击广告对应的逻辑处理
 * contentready 广告缓存完成对应的逻辑处理
 * contentdismiss 广告关闭了对应的逻辑处理
 * requestfailure 广告加载失败 对应的逻辑处理
 * contentshow 广告展示 对应的逻辑处理
 */
class WallPlacementListener implements TJPlacementListener {
    final TapjoyAdManager manager;
    /**
     * The caller's load listener; may be null, which the posted callbacks check.
     */
    final MultiPriceAdListener listener;
    final AdConfigDspItem item;
    final String code;
    final Context context;


    WallPlacementListener(TapjoyAdManager manager, MultiPriceAdListener listener, AdConfigDspItem item, String code,
                          Context context) {
        this.manager = manager;
        this.listener = listener;
        this.item = item;
        this.code = code;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        Logger.d("adtype tapjoy wall onRequestSuccess " + tjPlacement.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError err) {
        Logger.d("adtype tapjoy wall onRequestFailure " + tjPlacement.getName() + "  " + err.message);
        // Unlike in the rewarded listeners, the failure callback is posted before the analytics
        // event is logged.
        manager.mainHandler.post(new WallLoadFailCallback(this));
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", code);
        });
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest requestId, String itemId, int quantity) {
        Logger.d("adtype tapjoy onRewardRequest " + tjPlacement.getName());

    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        Logger.d("adtype tapjoy wall onContentReady:" + tjPlacement.getGUID() + "  " + code);
        // The load time in milliseconds, stored under the position code for the show-delay
        // analytics.
        AbstractAdChannel.wallLoadedTimes.put(item.getDspPositionCode(), System.currentTimeMillis());
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", code);
        });
        manager.mainHandler.post(new WallReadyCallback(this));

        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", code);
        });


    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        Logger.d("adtype tapjoy wall onContentShow " + tjPlacement.getName());
        // With the group's listener cleared, the dismiss relay finds nothing to forward to unless
        // a new listener is set.
        MultiPriceAdManager2.getInstance().getAdGroup(code).setLoadListener(null);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "4");
            bundle.putString("code", code);
        });
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Logger.d("adtype tapjoy onContentDismiss " + tjPlacement.getName());
        //销毁
        manager.shownIntegralWallIds.remove(tjPlacement.getGUID());
        // Once the GUID is gone from both maps, this wall can no longer be picked by
        // showIntegralWall; a new load must add a placement before another wall can be shown.
        manager.integralWallPlacements.remove(tjPlacement.getGUID());

        // The reload, the secondary callback and the video restart run on the main looper through
        // WallDismissTask.
        manager.mainHandler.post(new WallDismissTask(this));

    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest requestId, String productId) {
        Logger.d("adtype tapjoy onPurchaseRequest " + tjPlacement.getName());
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
        Logger.d("adtype tapjoy onClick " + tjPlacement.getName());
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", code);
        });
    }




}
