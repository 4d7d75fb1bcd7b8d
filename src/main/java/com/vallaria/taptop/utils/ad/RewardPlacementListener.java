/*
 * Receives Tapjoy placement events for rewarded ads loaded with a plain Context through
 * TapjoyAdManager.loadRewardAd, logs analytics for each stage, and moves results to the main
 * thread. Ready content posts RewardReadyCallback and a failure posts RewardLoadFailCallback;
 * unlike the activity-bound listener, there is no deadline timer to cancel and no request duration
 * is logged. Showing clears the ad group's load listener, and dismissal removes an entry from this
 * code's rewardPlacements map before posting RewardDismissTask.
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
class RewardPlacementListener implements TJPlacementListener {
    final TapjoyAdManager manager;
    final AdConfigDspItem item;
    final String code;
    /**
     * The load listener handed in by the caller; may be null, which the posted callbacks check.
     */
    final MultiPriceAdListener listener;
    final Context context;

    RewardPlacementListener(TapjoyAdManager manager
            , AdConfigDspItem item, String code, MultiPriceAdListener listener, Context context) {
        this.manager = manager;
        this.item = item;
        this.code = code;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(TJPlacement tj) {
        Logger.d("adtype tapjoy 插屏视频 onRequestSuccess " + tj.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tj, TJError err) {
        Logger.d("adtype tapjoy 插屏视频 onRequestFailure " + tj.getName() + "  " + err.message);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", code);
        });
        // Posting keeps the listener call on the main thread, whatever thread this event arrives
        // on.
        manager.mainHandler.post(new RewardLoadFailCallback(this));
    }


    @Override
    public void onRewardRequest(TJPlacement tj, TJActionRequest request, String itemId, int quantity) {
        Logger.d("adtype tapjoy onRewardRequest " + tj.getName());
    }

    @Override
    public void onContentReady(TJPlacement tj) {
        Logger.d("adtype tapjoy 插屏视频 onContentReady:" + tj.getName() + "  " + code);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", code);
        });

        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", code);
        });


        // The listener receives one MPAdItem whose ad id is this item's position code, the same
        // key that loadRewardAd used in rewardPlacements.
        manager.mainHandler.post(new RewardReadyCallback(this));
    }

    @Override
    public void onContentShow(TJPlacement tj) {
        Logger.d("adtype tapjoy onContentShow " + tj.getName());
        // With the group's listener cleared, the dismiss relay finds nothing to forward to unless
        // a new listener is set.
        MultiPriceAdManager2.getInstance().getAdGroup(code).setLoadListener(null);
        Logger.d("adtype reward tapjoy onRewardedVideoAdOpened " + code);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "4");
            bundle.putString("code", code);
        });
    }

    @Override
    public void onContentDismiss(TJPlacement tj) {
        // The removal below drops the entry keyed by manager.lastRewardAdId, the id last stored by
        // showRewardAd; if this code's map has no such key, nothing is removed.
        Logger.d("adtype tapjoy onContentDismiss " + tj.getName());
        //closed 时销毁
        TapjoyAdManager.rewardPlacements.get(code).remove(manager.lastRewardAdId);
        // The reload and the video restart are done on the main looper by RewardDismissTask.
        manager.mainHandler.post(new RewardDismissTask(this));
    }

    @Override
    public void onPurchaseRequest(TJPlacement tj, TJActionRequest request, String productId) {
        Logger.d("adtype tapjoy onPurchaseRequest " + tj.getName());
    }

    @Override
    public void onClick(TJPlacement tj) {
        Logger.d("adtype tapjoy 插屏视频 onClick " + tj.getName());
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", code);
        });
    }
}
