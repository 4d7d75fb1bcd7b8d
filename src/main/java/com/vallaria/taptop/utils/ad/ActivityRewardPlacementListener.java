/*
 * Receives Tapjoy placement events for rewarded ads loaded against an activity, and turns them
 * into analytics events, timer cancellations and main-thread callbacks.
 * TapjoyAdManager.loadActivityRewardAd creates one per request, carrying the config item, the ad
 * group code, the caller's load listener and the activity. A ready or failed request cancels the
 * 15-second timer if its deadline is still ahead, then posts ActivityRewardReadyCallback or
 * ActivityRewardLoadFailCallback to the main looper. Showing clears the group's load listener, and
 * dismissal drops the shown placement from the shared map and posts ActivityRewardDismissTask.
 */
package com.vallaria.taptop.utils.ad;

import androidx.appcompat.app.AppCompatActivity;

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
class ActivityRewardPlacementListener implements TJPlacementListener {
    /**
     * The shared manager; this listener reads its handlers, deadline map, timer map and last-shown
     * id.
     */
    final TapjoyAdManager manager;
    final AdConfigDspItem item;
    final String code;
    /**
     * May be null; the ready and fail callbacks check it before use.
     */
    final MultiPriceAdListener listener;
    final AppCompatActivity activity;

    ActivityRewardPlacementListener(TapjoyAdManager manager
            , AdConfigDspItem item, String code, MultiPriceAdListener listener, AppCompatActivity activity) {
        this.manager = manager;
        this.item = item;
        this.code = code;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(TJPlacement tj) {
        Logger.d("adtype tapjoy onRequestSuccess " + tj.getName());
    }

    @Override
    public void onRequestFailure(TJPlacement tj, TJError err) {
        Logger.d("adtype tapjoy onRequestFailure " + tj.getName() + "  " + err.message);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", code);
        });
        // rewardDeadlines holds the request time plus 15000 ms, so a negative difference means the
        // deadline is still ahead. For example, a request at 1000 and a failure at 9000 give 9000
        // - 16000 = -7000, and the pending timer for this code is removed before it fires.
        if (System.currentTimeMillis() - manager.rewardDeadlines.get(code) < 0) {//未超时 取消超时任务
            manager.delayHandler.removeCallbacks(manager.dismissTasks.get(code));
        }
        // The listener is reached only through the main looper, so it runs on the main thread
        // whatever thread delivers this event.
        manager.mainHandler.post(new ActivityRewardLoadFailCallback(this));


        // loadActivityRewardAd stored the request time under the same position code before sending
        // the request. The duration is in whole seconds, truncated, so a request at 2000 ms and a
        // failure at 7900 ms report 5.
        long requestAdTime = AbstractAdChannel.adRequestTimes.get(item.getDspPositionCode());
        long requestAdDuration = (System.currentTimeMillis() - requestAdTime) / 1000;
        Analytics.logEventBlock(10076, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", code);
            bundle.putString("status", "1");
            bundle.putString("time", requestAdDuration + "");
            bundle.putString("ad", item.getDspPositionCode());
        });


        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", code);
        });
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "3");
            bundle.putString("code", code);
        });
    }


    @Override
    public void onRewardRequest(TJPlacement tj, TJActionRequest request, String itemId, int quantity) {
        Logger.d("adtype tapjoy onRewardRequest " + tj.getName());
    }

    @Override
    public void onContentReady(TJPlacement tj) {
        Logger.d("adtype tapjoy rewardad onContentReady:" + tj.getName() + "  " + code);
        // Recorded so that showRewardAd can report how long the ad waited between load and show.
        AbstractAdChannel.rewardLoadedTimes.put(item.getDspPositionCode(), System.currentTimeMillis());
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "2");
            bundle.putString("code", code);
        });

        // Same deadline check as in onRequestFailure; a ready event after the deadline leaves the
        // timer alone.
        if (System.currentTimeMillis() - manager.rewardDeadlines.get(code) < 0) {//未超时 取消超时任务
            manager.delayHandler.removeCallbacks(manager.dismissTasks.get(code));
        }
        // The load listener then receives one MPAdItem whose ad id is this item's position code,
        // the key that showRewardAd uses to find the placement.
        manager.mainHandler.post(new ActivityRewardReadyCallback(this));
        long requestAdTime = AbstractAdChannel.adRequestTimes.get(item.getDspPositionCode());
        long requestAdDuration = (System.currentTimeMillis() - requestAdTime) / 1000;
        Analytics.logEventBlock(10076, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", code);
            bundle.putString("status", "2");
            bundle.putString("time", requestAdDuration + "");
            bundle.putString("ad", item.getDspPositionCode());
        });





        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "6");
            bundle.putString("code", code);
        });
    }

    @Override
    public void onContentShow(TJPlacement tj) {
        Logger.d("adtype tapjoy onContentShow " + tj.getName());
        // With the group's listener cleared, the dismiss relay created later finds nothing to
        // forward to unless a new listener is set.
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
        // The removal below drops the entry keyed by manager.lastRewardAdId, which showRewardAd
        // sets to the position code it showed; if that key is absent from this code's map, nothing
        // is removed.
        Logger.d("adtype tapjoy onContentDismiss " + tj.getName());
        //closed 时销毁
        TapjoyAdManager.activityRewardPlacements.get(code).remove(manager.lastRewardAdId);

        Analytics.logEventBlock(10096, bundle -> {
            bundle.putString("platform", "3");
            bundle.putString("code", code);
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("type", "1");
        });

        // The reload and the video restart run on the main looper through
        // ActivityRewardDismissTask.
        manager.mainHandler.post(new ActivityRewardDismissTask(this));
    }

    @Override
    public void onPurchaseRequest(TJPlacement tj, TJActionRequest request, String productId) {
        Logger.d("adtype tapjoy onPurchaseRequest " + tj.getName());
    }

    @Override
    public void onClick(TJPlacement tj) {
        Logger.d("adtype tapjoy onClick " + tj.getName());
        // A click reports show result 3 to MultiPriceAdManager2; the context-bound and wall
        // listeners do not make this call.
        MultiPriceAdManager2.getInstance().onShowResult(3);
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", item.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "7");
            bundle.putString("code", code);
        });
    }




}
