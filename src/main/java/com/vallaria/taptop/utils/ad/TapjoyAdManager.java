/*
 * A singleton ad channel that loads and shows Tapjoy placements for three kinds of ad:
 * context-bound rewarded ads, activity-bound rewarded ads and integral walls. Each load creates a
 * placement with its own TJPlacementListener subclass, stores it in a map that the show methods
 * later search, and sends the request only when the SDK is connected. The listeners post their
 * results to mainHandler. For activity-bound rewarded ads, a 15-second timer on delayHandler drops
 * the code's pending entry unless a ready or failed event cancels it first.
 */
package com.vallaria.taptop.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.utils.multipricead.BannerAdRequest;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.concurrent.ConcurrentHashMap;

public class TapjoyAdManager extends AbstractAdChannel implements AdChannel {
    private final int channelId = 3;
    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile TapjoyAdManager instance = null;
    /**
     * Integral wall placements keyed by GUID; the wall listener removes an entry when its content
     * is dismissed.
     */
    ConcurrentHashMap<String, TJPlacement> integralWallPlacements = new ConcurrentHashMap<>();
    /**
     * Context-bound rewarded placements, grouped by ad group code and then keyed by position code;
     * static and read directly by RewardPlacementListener.
     */
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, TJPlacement>> rewardPlacements = new ConcurrentHashMap<>();
    /**
     * Same layout for activity-bound rewarded placements: ad group code, then position code, then
     * placement.
     */
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, TJPlacement>> activityRewardPlacements = new ConcurrentHashMap<>();
    private boolean contentShown = false;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * that thread must have one; it runs the 15-second timers.
     */
    Handler delayHandler = new Handler();
    /**
     * Bound to the main looper; every ready, fail and dismiss callback from the three listeners is
     * posted here.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Walls already shown, with the GUID as both key and value; showIntegralWall skips them until
     * the wall listener removes them on dismissal.
     */
    ConcurrentHashMap<String, String> shownIntegralWallIds;//记录展示过的积分墙
    /**
     * Set by showRewardAd to the position code it showed; the rewarded listeners remove this key
     * from their maps when content is dismissed.
     */
    String lastRewardAdId = "";//最近展示过的激励
    private String lastWallAdId = "";

    public static TapjoyAdManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TapjoyAdManager.class) {
                if (instance == null) {
                    instance = new TapjoyAdManager();
                }
            }
        }
        return instance;
    }

    private TapjoyAdManager() {
        shownIntegralWallIds = new ConcurrentHashMap<>();
    }

    private View specialView;

    @Override
    public void loadAd(Context context, AdConfigDspItem dspItem, String code, int count) {
        loadAdWithListener(context, dspItem, code, count, null);
    }

    @Override
    public void loadVideoAd(Context context, AdConfigDspItem dspItem, String code, MultiPriceAdListener loadListener) {

    }

    @Override
    public void loadSplashAd(Context context, AdConfigDspItem dspItem, String code, MultiPriceAdListener loadListener) {

    }

    public void loadAdWithOptions(Context context, String code, boolean isPicture, boolean vip, AdConfigDspItem admobDspItem, AdCallback2 callback, int width, int height) {

    }

    @Override
    public void prepareAd(AppCompatActivity activity, String code) {

    }


    @Override
    public void showAdItem(Context context, String code, MPAdItem adItem, AdCallback2 callback) {
    }

    @Override
    public void showLoadedRewardAd(BaseActivity activity, String code, MPAdItem adItem, AdCallback2 adCallback) {
        Tapjoy.setActivity(activity);

        // Looks in the context-bound map; if nothing was ever loaded for this code, the method
        // returns without logging or calling the callback.
        ConcurrentHashMap<String, TJPlacement> placements = rewardPlacements.get(code);

        if (placements == null) {
            return;
        }


        String adId = adItem.getAdId();
        boolean shown = false;
        // The ad id is the position code that RewardReadyCallback put on the item, which is also
        // the key loadRewardAd used.
        TJPlacement selectedPlacement = placements.get(adId);

        if (selectedPlacement != null) {
            // Both checks must pass; a stored placement whose content is unavailable or not ready
            // falls through to the failure path below.
            if (selectedPlacement.isContentAvailable() && selectedPlacement.isContentReady()) {
                // If showContent throws, the callback gets onFail, but shown is still set, so the
                // not-shown event and the second onFail below are skipped.
                try {
                    selectedPlacement.showContent();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                } catch (Exception e) {
                    if (adCallback != null) {
                        adCallback.onFail();
                    }
                }
                lastWallAdId = adId;
                shown = true;
            }
        }

        // Reached when the placement is missing or not ready; it logs a zero-time event with an
        // empty ad and reports failure.
        if (!shown) {//这个激励广告不能用
            Analytics.logEventBlock(10075, bundle -> {
                bundle.putString("platform", "3");
                bundle.putString("code", code);
                bundle.putString("status", "1");
                bundle.putString("time", "0");
                bundle.putString("ad", "");
            });
            if (adCallback != null) {
                adCallback.onFail();
            }
        }
    }

    @Override
    public void loadIntegralWallAd(
            Context context, AdConfigDspItem dspItem, String code,
            MultiPriceAdListener loadListener) {
        Logger.d("adtype tapjoy loadIntegralWallAd " + code);
        // Only an Activity can be handed to the SDK here; other contexts skip this step.
        if (context instanceof Activity) {
            Tapjoy.setActivity((Activity) context);
        }

        // The placement is named by the position code; its listener gets this manager, the load
        // listener, the item, the code and the context.
        TJPlacement tjPlacement = Tapjoy.getPlacement(dspItem.getDspPositionCode(),
                new WallPlacementListener(this, loadListener, dspItem, code,
                        context)
        );
        tjPlacement.setVideoListener(new TJPlacementVideoListener() {//积分墙视频监听
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoStart");
            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String s) {
                Logger.d("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoComplete");
            }
        });

        // Keyed by the placement's GUID, the same key the wall listener uses to remove it on
        // dismissal.
        integralWallPlacements.put(tjPlacement.getGUID(), tjPlacement);
        // Without a connection the placement is still stored, but no request is sent from here.
        if (Tapjoy.isConnected()) {
            tjPlacement.requestContent();
        }
        // Logged whether or not the request was sent.
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", dspItem.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", code);
        });
    }

    @Override
    public void loadNativeAd(Context context, AdConfigDspItem dspItem, String code, MultiPriceAdListener loadListener) {

    }


    @Override
    public void loadRewardAd(Context context, AdConfigDspItem dspItem, String code, MultiPriceAdListener loadListener) {
        Logger.d("adtype admanager loadRewardAd " + code);

        // Creates the per-code map the first time a code is loaded; later loads for the same code
        // add to it.
        if (rewardPlacements.get(code) == null) {
            ConcurrentHashMap<String, TJPlacement> placements = new ConcurrentHashMap<>();
            rewardPlacements.put(code, placements);
        }

        TJPlacement tjPlacement = Tapjoy.getPlacement(dspItem.getDspPositionCode(), new RewardPlacementListener(this, dspItem, code, loadListener, context));
        tjPlacement.setVideoListener(new TJPlacementVideoListener() {//激励视频监听
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoStart");
            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String s) {
                Logger.d("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoComplete");
            }
        });
        // Keyed by position code, so reloading the same position replaces the older placement in
        // this code's map.
        rewardPlacements.get(code).put(dspItem.getDspPositionCode(), tjPlacement);
        if (Tapjoy.isConnected()) {
            tjPlacement.requestContent();
        }
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", dspItem.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", code);
        });
    }

    @Override
    public void loadActivityRewardAd(AppCompatActivity activity, AdConfigDspItem dspItem, String code,
                                     MultiPriceAdListener loadListener) {
        Logger.d("adtype admanager loadRewardAd " + code);

        // When MultiPriceAdManager2 reports Tapjoy unsupported, the listener gets a failure at
        // once, and no placement, timer or analytics entry is created.
        if (!MultiPriceAdManager2.getInstance().isTapjoySupported()) {
            Logger.d("adtype tapjoy 当前版本不满足服务端配置的最低支持的tapjoy激励视频版本 直接走失败逻辑");
            if (loadListener != null) {
                loadListener.onAdResult(false);
            }
            return;
        }

        // Stored before the request so the listener can work out the load duration on success or
        // failure.
        AbstractAdChannel.adRequestTimes.put(dspItem.getDspPositionCode(), System.currentTimeMillis());

        // The deadline is now plus 15000 ms; a call at 100000 sets 115000, and the listener
        // compares against it to decide whether the timer below is still pending.
        rewardDeadlines.put(code, System.currentTimeMillis() + 15000L);
        // The timer only removes this code's entry from dismissTasks; the listener cancels it with
        // removeCallbacks when the ad loads or fails before the deadline.
        Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                dismissTasks.remove(code);
            }
        };
        delayHandler.postDelayed(dismissTask, 15000L);
        // A later call for the same code replaces this entry, so the listener then cancels only
        // the newest timer.
        dismissTasks.put(code, dismissTask);


        if (activityRewardPlacements.get(code) == null) {
            ConcurrentHashMap<String, TJPlacement> placements = new ConcurrentHashMap<>();
            activityRewardPlacements.put(code, placements);
        }

        TJPlacement tjPlacement = Tapjoy.getPlacement(dspItem.getDspPositionCode(), new ActivityRewardPlacementListener(this, dspItem, code, loadListener, activity));
        // Unlike the other video listeners, this one logs start and completion events with the
        // code and position.
        tjPlacement.setVideoListener(new TJPlacementVideoListener() {//激励视频监听
            @Override
            public void onVideoStart(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoStart");
                Analytics.logEventBlock(10094, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", code);
                    bundle.putString("ad", dspItem.getDspPositionCode());
                });
            }

            @Override
            public void onVideoError(TJPlacement tjPlacement, String s) {
                Logger.d("adtype onVideoError");
            }

            @Override
            public void onVideoComplete(TJPlacement tjPlacement) {
                Logger.d("adtype onVideoComplete");
                Analytics.logEventBlock(10095, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", code);
                    bundle.putString("ad", dspItem.getDspPositionCode());
                });
            }
        });
        // Keyed by position code, which is the ad id that ActivityRewardReadyCallback puts on the
        // item and that showRewardAd looks up.
        activityRewardPlacements.get(code).put(dspItem.getDspPositionCode(), tjPlacement);
        if (Tapjoy.isConnected()) {
            tjPlacement.requestContent();
        }
        Analytics.logEventBlock(10078, bundle -> {
            bundle.putString("ad", dspItem.getDspPositionCode());
            bundle.putString("platform", "3");
            bundle.putString("status", "1");
            bundle.putString("code", code);
        });
    }

    @Override
    public void loadAdWithListener(Context context, AdConfigDspItem dspItem, String code, int count, MultiPriceAdListener loadListener) {
    }

    @Override
    public void requestBanner(Context rootCtx, BannerAdRequest bannerAdRequest) {
        // Loading a banner is left to the request object itself.
        bannerAdRequest.load();
    }

    @Override
    public void bindAdView(Context context, MPAdItem adItem, String code, BaseViewHolder holder) {

    }

    @Override
    public void showBannerAd(Context context, String code, FrameLayout container, AdCallback2 callback) {
        showAdInLayout(context, code, null, null, container, callback);

    }

    @Override
    public void showAdWithCallback(BaseActivity activity, String code, MPAdItem adItem, AdCallback2 callback) {

    }

    @Override
    public void showWallAd(BaseActivity activity, String code, MPAdItem adItem, AdCallback2 adCallback) {

    }

    @Override
    public void showIntegralWall(BaseActivity activity, String code, AdCallback2 adCallback) {
        Tapjoy.setActivity(activity);
        boolean shown = false;
        // Takes the first placement in key-set order that exists, has content available and ready,
        // and has not been shown yet; ConcurrentHashMap does not define that order, so which wall
        // is picked is not fixed.
        for (String placeUuid : integralWallPlacements.keySet()) {
            if (integralWallPlacements.get(placeUuid) == null) {
                continue;
            }
            if (!integralWallPlacements.get(placeUuid).isContentAvailable()) {
                continue;
            }
            if (!integralWallPlacements.get(placeUuid).isContentReady()) {
                continue;
            }
            if (shownIntegralWallIds.get(placeUuid) != null) {
                continue;
            }
            // The wall is marked as shown and reported as a success before showContent is called.
            shownIntegralWallIds.put(placeUuid, placeUuid);
            if (adCallback != null) {
                adCallback.onSuccess();
            }
            Logger.d("adtype 调用积分墙展示方法 " + placeUuid);
            integralWallPlacements.get(placeUuid).showContent();
            shown = true;
            // With no load time stored under this key, the method returns here and skips the
            // duration event; shown is already true, so no failure is reported.
            if (wallLoadedTimes.get(placeUuid) == null) return;
            long wallLoadTime = wallLoadedTimes.get(placeUuid);
            // Whole seconds, truncated: a wall loaded at 10000 ms and shown at 25500 ms gives 15.
            long showWallDuration = (System.currentTimeMillis() - wallLoadTime) / 1000;
            Analytics.logEventBlock(10075, bundle -> {
                bundle.putString("platform", "3");
                bundle.putString("code", code);
                bundle.putString("status", "2");
                bundle.putString("time", showWallDuration + "");
                bundle.putString("ad", placeUuid);
            });
            break;
        }
        // Covers an empty map as well as one where every wall is missing, not ready or already
        // shown.
        if (!shown) {
            Analytics.logEventBlock(10075, bundle -> {
                bundle.putString("platform", "3");
                bundle.putString("code", code);
                bundle.putString("status", "1");
                bundle.putString("time", "0");
                bundle.putString("ad", "");
            });
            if (adCallback != null) {
                adCallback.onFail();
            }
        }
    }

    @Override
    public void destroyAd(AppCompatActivity activity, String code) {

    }

    @Override
    public void showAdInLayout(Context context, String code, MPAdItem adItem, View adView, FrameLayout adContainer,
                               AdCallback2 callback) {

    }

    @Override
    public void showRewardAd(BaseActivity activity, MPAdItem adItem, String code, AdCallback2 adCallback) {
        // Same Tapjoy support check as in loadActivityRewardAd; failing here reports onFail
        // without any analytics event.
        if (!MultiPriceAdManager2.getInstance().isTapjoySupported()) {
            if (adCallback != null) {
                adCallback.onFail();
            }
            return;
        }

        Tapjoy.setActivity(activity);
        boolean shown = false;
        // Reads the activity-bound map; a code with no map returns without any callback.
        ConcurrentHashMap<String, TJPlacement> placements = activityRewardPlacements.get(code);
        if (placements == null) {
            return;
        }

        String adId = adItem.getAdId();
        TJPlacement selectedPlacement = placements.get(adId);
        if (selectedPlacement != null) {
            if (selectedPlacement.isContentAvailable() && selectedPlacement.isContentReady()) {
                try {
                    selectedPlacement.showContent();
                    if (adCallback != null) {
                        adCallback.onSuccess();
                    }
                } catch (Exception e) {
                    if (adCallback != null) {
                        adCallback.onFail();
                    }
                }
                // Remembered so that the rewarded listener can drop this placement from its map on
                // dismissal.
                lastRewardAdId = adId;
                shown = true;

                // With no recorded load time, the method returns before the duration event; shown
                // is set, so no failure is reported.
                if (rewardLoadedTimes.get(adId) == null) return;
                long rewardLoadTime = rewardLoadedTimes.get(adId);
                long showRewardDuration = (System.currentTimeMillis() - rewardLoadTime) / 1000;
                Analytics.logEventBlock(10075, bundle -> {
                    bundle.putString("platform", "3");
                    bundle.putString("code", code);
                    bundle.putString("status", "2");
                    bundle.putString("time", showRewardDuration + "");
                    bundle.putString("ad", adId);
                });
            }
        }
        if (!shown) {
            Analytics.logEventBlock(10075, bundle -> {
                bundle.putString("platform", "3");
                bundle.putString("code", code);
                bundle.putString("status", "1");
                bundle.putString("time", "0");
                bundle.putString("ad", "");
            });
            if (adCallback != null) {
                adCallback.onFail();
            }
        }
    }

    @Override
    public int getChannelType() {
        // Matches the type set on each MPAdItem built by the ready callbacks.
        return 5;
    }

    @Override
    public void setSpecialView(View specialView) {
        this.specialView = specialView;
        Logger.d("adtype Google setSpecialView");
    }

    @Override
    public void showBannerAdWithView(Context context, String code, View adView, FrameLayout adContainer, AdCallback2 callback) {
        showAdInLayout(context, code, null, null, adContainer, callback);
    }

    @Override
    public void clearPlacements(String code) {
        // The code argument is not used: the activity-bound map is emptied for every code along
        // with all integral walls, while rewardPlacements is left as it is.
        activityRewardPlacements.clear();
        integralWallPlacements.clear();
    }
}
