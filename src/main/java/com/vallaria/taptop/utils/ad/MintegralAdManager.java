/*
 * Mintegral ad channel, kept as one shared instance, that loads and shows reward videos,
 * interstitial images and videos, native ads, splash ads and app walls for the multi-price ad
 * layer. Load methods build an SDK handler, attach a listener, store the handler in a map keyed by
 * position code and then by platform unit id (the DSP position code), and start the load. On
 * success each one wraps the ad in an MPAdItem under a random UUID key and hands it to the
 * MultiPriceAdListener. Show methods later find the handler through the item's ad id. When a
 * full-screen ad closes, its listener asks MultiPriceAdManager2 to refill the position and passes
 * the result on to the group's current load listener. Native requests wait in pendingLoads as
 * numbered AdRequestTask entries until SDK callbacks for their unit id settle them.
 */
package com.vallaria.taptop.utils.ad;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.ad.AdContentForRelease;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.MainReloadRewardAd;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.multipricead.BannerAdRequest;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.StarLevelLayoutView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared state lives in static maps of AbstractAdChannel: reward load start and loaded times,
 * splash start times and per-position lock-until times. Every MPAdItem built here gets type 4, the
 * value getChannelType returns, and this instance as its channel manager.
 */
public class MintegralAdManager extends AbstractAdChannel implements AdChannel {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an instance whose fields are not yet set up.
     */
    private static volatile MintegralAdManager instance;
    /**
     * Two-level map from position code to unit id to handler. A load creates the position map if
     * it is missing and puts the new handler under its unit id, which replaces any older handler
     * for that unit. The show methods look handlers up by the MPAdItem's ad id, and the close
     * callbacks remove them by the id of the ad last shown.
     */
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGRewardVideoHandler>> rewardVideoHandlers = new ConcurrentHashMap<>();
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGInterstitialHandler>> interstitialHandlers = new ConcurrentHashMap<>();
    /**
     * Same layout as rewardVideoHandlers. onAdClose in loadInterstitialVideoAd removes entries by
     * interstitialVideoAdId.
     */
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, MTGInterstitialVideoHandler>> interstitialVideoHandlers = new ConcurrentHashMap<>();
    /**
     * App-wall handlers, position code to unit id. loadAppWall creates at most one per unit and
     * only sends a preload for later requests.
     */
    protected static ConcurrentHashMap<String, ConcurrentHashMap<String, MtgWallHandler>> appWallHandlers = new ConcurrentHashMap<>();
    /**
     * Native handlers keyed by unit id only, not by position. Each is built with the current
     * activity, so updateActivity clears the whole map when that activity changes. The map is not
     * concurrent, so every access has to come from the same thread.
     */
    private LinkedHashMap<String, MtgNativeHandler> nativeHandlers = new LinkedHashMap<>();
    /**
     * Activity that native handlers are built with, and the one onLoggingImpression checks and
     * hands to MultiPriceAdManager2 when it refills a position.
     */
    private AppCompatActivity activity;
    private AdChannelContext channelListener;
    private View specialView;
    /**
     * Set true by onEndcardShow and reset by onAdShow. onAdClose reports a reward result only when
     * this is true and the view was complete.
     */
    private boolean rewardGranted = false;
    /**
     * Per-position banner views. destroyAd releases the view and removes its entry.
     */
    private ConcurrentHashMap<String, MTGBannerView> bannerViews = new ConcurrentHashMap<>();
    /**
     * Position code to the media view that showNativeAd last put in a container. showNativeAd
     * destroys the old view before the next ad for that position replaces it.
     */
    private ConcurrentHashMap<String, MTGMediaView> mediaViews = new ConcurrentHashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton. The
     * reward retry and load-timeout runnables run on that thread.
     */
    Handler mainHandler = new Handler();

    /**
     * Unit ids of the reward, interstitial and interstitial-video ads last shown. The close
     * callbacks use them to drop the spent handler. They are shared across positions, so a later
     * show overwrites the id that an earlier close would use.
     */
    private String rewardAdId = "";
    private String interstitialAdId = "";
    private String interstitialVideoAdId = "";

    /**
     * Pending native requests keyed by their sequence number. Entries leave the map when a load
     * batch fills them or a load error cancels them.
     */
    private ConcurrentHashMap<Integer, AdRequestTask> pendingLoads = new ConcurrentHashMap<>();
    /**
     * Incremented before each put, so the first key is 1 and pendingLoads.get(loadSequence) always
     * gives the most recent request.
     */
    private int loadSequence = 0;
    /** Reward retries per position: how many ran, the waiting one, and the growing delays. */
    private ConcurrentHashMap<String, Integer> reloadCounts = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Runnable> reloadRunnables = new ConcurrentHashMap<>();
    /**
     * Indexed by the retry count taken before it is incremented. Counts 0 to 4 give waits of 2, 4,
     * 8, 16 and 32 seconds. scheduleRetry stops before reaching index 5.
     */
    private final long[] reloadDelays = {2000L, 4000L, 8000L, 16000L, 32000L};
    /** Per position: when a reward load times out, and the task posted for it. */
    private ConcurrentHashMap<String, Long> loadDeadlines = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Runnable> loadTimeoutRunnables = new ConcurrentHashMap<>();
    /**
     * Pixels subtracted from the media-view height in bindNativeItem. It starts at 0, which leaves
     * the 234/360 ratio height unchanged.
     */
    private int mediaViewHeightOffset = 0;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private MintegralAdManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static MintegralAdManager getInstance() {
        if (instance == null) {
            synchronized (MintegralAdManager.class) {
                if (instance == null) {
                    instance = new MintegralAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A MainActivity always becomes the native host. Native handlers are cleared when it differs
     * from the current one, because they were built with the old activity. Any other activity
     * takes over only when there is no host or the host is finishing. For example, a detail screen
     * that loads while MainActivity is alive keeps MainActivity as the host, and the request uses
     * that activity.
     */
    private void updateActivity(AppCompatActivity activity) {
        if (activity instanceof MainActivity) {
            if (activity != this.activity){
                nativeHandlers.clear();
            }
            this.activity = activity;
        } else if (this.activity == null || this.activity.isFinishing()) {
            nativeHandlers.clear();
            this.activity = activity;
        }
    }

    /**
     * Called from onAdLoadError with a unit id. Every still-pending request for that unit gets
     * onAdResult(false) and finish(), and every entry for that unit, pending or not, is removed
     * from pendingLoads.
     */
    private void cancelPendingNative(String dspPosCode) {
        if (pendingLoads.isEmpty()) return;

        // The newest request is handled first. The loop below meets it again, but by then it is
        // finished, so it is only removed and not reported twice.
        AdRequestTask task = pendingLoads.get(loadSequence);
        boolean match = task != null && task.getAdConfig().getDspPositionCode().equals(dspPosCode);
        if (match && task.isPending()) {
            task.getLoadListener().onAdResult(false);
            task.finish();
        }

        // Iterator removal is used so that entries can be dropped while walking the concurrent
        // map.
        Iterator<Map.Entry<Integer, AdRequestTask>> it = pendingLoads.entrySet().iterator();
        while (it.hasNext()) {
            AdRequestTask v = it.next().getValue();
            if (v.getAdConfig().getDspPositionCode().equals(dspPosCode)) {
                if (v.isPending()) {
                    v.getLoadListener().onAdResult(false);
                    v.finish();
                }
                it.remove();
            }
        }
    }

    /**
     * Hands one SDK batch to a waiting request for the same unit. A null list, or no pending
     * requests, does nothing. The newest request wins when its unit matches. Otherwise requests
     * are tried in map order.
     */
    private void dispatchNativeLoaded(String dspPosCode, List<Campaign> campaigns) {
        if (pendingLoads.isEmpty() || campaigns == null) return;

        AdRequestTask task = pendingLoads.get(loadSequence);
        // The newest request (key loadSequence) gets the batch first. As in the loop branch, it
        // is then removed from pendingLoads; finish() has already turned isPending off.
        if (task != null && task.getAdConfig().getDspPositionCode().equals(dspPosCode)) {
            fillNativeItems(task, campaigns);
            pendingLoads.remove(loadSequence);
        } else {
            Iterator<Map.Entry<Integer, AdRequestTask>> it = pendingLoads.entrySet().iterator();
            while (it.hasNext()) {
                AdRequestTask v = it.next().getValue();
                // fillNativeItems clears the shared list once it uses the batch, so this check
                // ends the loop at the next entry. One batch serves at most one request, and later
                // requests for the same unit wait for another callback. A task that was no longer
                // pending leaves the list intact, and the batch moves on to the next match.
                if (campaigns.isEmpty()) return;
                if (v.getAdConfig().getDspPositionCode().equals(dspPosCode)) {
                    fillNativeItems(v, campaigns);
                    it.remove();
                }
            }
        }
    }

    /**
     * Turns the batch into MPAdItems and reports them through the task's listener, then finishes
     * the task. A task that is no longer pending is skipped, and an empty or null list is reported
     * as onAdResult(false). Only elements that are Campaign instances become items. Other elements
     * are dropped but still count toward the non-empty check.
     */
    private <T> void fillNativeItems(AdRequestTask task, List<T> campaigns) {
        if (!task.isPending()) return;

        if (campaigns != null && campaigns.size() > 0) {
            ConcurrentHashMap<String, MPAdItem> nativeItems = new ConcurrentHashMap<>();
            for (T campaign : campaigns) {
                MPAdItem mpAdItem = new MPAdItem();
                mpAdItem.setType(4);
                // The item's ad id is the unit id. bindNativeItem and showNativeAd use it to find
                // the MtgNativeHandler that registers clicks.
                mpAdItem.setAdId(task.getAdConfig().getDspPositionCode());
                Logger.d("adtype adid:" + mpAdItem.getAdId());

                if (campaign instanceof Campaign) {
                    Campaign fillImpl = (Campaign) campaign;
                    mpAdItem.setMtgAdItem(fillImpl);
                    // Items are keyed by campaign id, so two campaigns with the same id leave only
                    // the later one in the map.
                    nativeItems.put(fillImpl.getId(), mpAdItem);
                }
            }
            // Clearing the SDK's list marks the batch as used, which stops the loop in
            // dispatchNativeLoaded.
            campaigns.clear();

            task.getLoadListener().onAdsLoaded(nativeItems);
            task.finish();
        } else {
            task.getLoadListener().onAdResult(false);
            task.finish();
        }
    }

    // 延迟通知重新加载激励视频，延迟时间随重试次数递增
    private void scheduleRetry(String positionCode) {
        // Only position AD_POSITION_DEFAULT_VIDEO_2 is ever retried. Other positions return at
        // once.
        if (!positionCode.equals("AD_POSITION_DEFAULT_VIDEO_2")) return;

        // A position with no entry yet counts as 0 retries.
        int retryCount = 0;
        if (reloadCounts.get(positionCode) != null) {
            retryCount = reloadCounts.get(positionCode);
        }

        // The position stops retrying once the count exceeds 4. Counts 0 to 4 pass and use delays
        // 2 s up to 32 s. At count 5, 5 - 4 > 0 returns, so at most five retries run until
        // onVideoLoadSuccess puts the count back to 0.
        if (retryCount - 4 > 0) return;

        // The runnable posts a MainReloadRewardAd event with fromUser false through EventBus, then
        // drops its own entry from reloadRunnables.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MainReloadRewardAd rsp = new MainReloadRewardAd();
                rsp.setType(positionCode);
                rsp.setFromUser(false);
                EventBus.getDefault().post(rsp);
                reloadRunnables.remove(positionCode);
            }
        };

        reloadRunnables.put(positionCode, runnable);
        // The delay is chosen from the count before it is incremented. The first call waits 2000
        // ms and stores 1, the second waits 4000 ms and stores 2, and so on.
        mainHandler.postDelayed(runnable, reloadDelays[retryCount]);

        retryCount++;
        reloadCounts.put(positionCode, retryCount);
    }

    /**
     * 请求原生广告数据
     */
    @Override
    public void requestNativeAd(Context context, AdConfigDspItem adCfgInfo, String positionCode, int requestNum) {
        // Same load path as loadNativeAd, but with no listener passed in, so the AdRequestTask
        // carries a null listener.
        loadNativeAd(context, adCfgInfo, positionCode, requestNum, null);
    }

    /**
     * 展示激励视频广告
     */
    @Override
    public void showRewardAd(BaseActivity activity, final MPAdItem mpAdItem, final String positionCode, AdCallback2 callback) {
        // The base-class preparation runs first. A handler that exists and reports ready is shown
        // with reward id "1" and the current user id, and callback.onSuccess fires before show is
        // called. The unit id is kept in rewardAdId so that onAdClose can remove this handler. If
        // the position has no handler map, only onFail fires, and no lock is touched and nothing
        // is logged.
        super.beforeShowRewardAd(activity, positionCode, callback);
        ConcurrentHashMap<String, MTGRewardVideoHandler> handlerHashMap = rewardVideoHandlers.get(positionCode);
        if (handlerHashMap != null) {
            boolean showSuccess = false;
            MTGRewardVideoHandler rewardVideoHandler = handlerHashMap.get(mpAdItem.getAdId());
            if (rewardVideoHandler != null && rewardVideoHandler.isReady()) {
                if (callback != null) callback.onSuccess();
                rewardVideoHandler.show("1", UserPrefs.getUserId());
                showSuccess = true;
                // The id must be set here, before the SDK's close callback runs, because onAdClose
                // removes the handler by rewardAdId.
                rewardAdId = mpAdItem.getAdId();

                if (AbstractAdChannel.rewardLoadedTimes.get(mpAdItem.getAdId()) != null){
                    long startTime = AbstractAdChannel.rewardLoadedTimes.get(mpAdItem.getAdId());
                    long curTime = System.currentTimeMillis();
                    // Whole seconds between the load finishing and the show, using integer
                    // division. A gap of 2500 ms is logged as "2".
                    long duration = (curTime-startTime) / 1000;

                    Analytics.logEventBlock(10075,(bundle) -> {
                        bundle.putString("platform","2");
                        bundle.putString("code",positionCode);
                        bundle.putString("status","2");
                        bundle.putString("time",duration+"");
                        bundle.putString("ad",mpAdItem.getAdId());
                    });
                }
            }
            if (!showSuccess){
                // 展示失败后在锁定时间内不再展示兜底
                if (AbstractAdChannel.adLockUntilTimes.get(positionCode) == null){
                    // The first failure for a position creates the lock and carries on to log it.
                    // The put further down then renews the same window.
                    AbstractAdChannel.adLockUntilTimes.put(positionCode,System.currentTimeMillis() + Config.loggedFailLockTime);
                }else{
                    long nextShowTime = AbstractAdChannel.adLockUntilTimes.get(positionCode);
                    long curTime = System.currentTimeMillis();
                    // A negative difference means now is before the lock end. With the lock ending
                    // at 10000 and now at 9000, the difference is -1000, so the call fails
                    // silently with no analytics.
                    long test = curTime-nextShowTime;
                    if (test < 0){
                        Logger.d("adtype rewardad 处于锁定时间 不展示兜底 " + positionCode);
                        if (callback != null) callback.onFail();
                        return;
                    }
                }
                // The lock is renewed from now on every failure that gets past the check, so each
                // logged failure opens a fresh lock window of Config.loggedFailLockTime ms.
                AbstractAdChannel.adLockUntilTimes.put(positionCode,System.currentTimeMillis() + Config.loggedFailLockTime);

                // Only failures outside the lock window are logged, with status "1" and an empty
                // ad id.
                Analytics.logEventBlock(10075,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("status","1");
                    bundle.putString("time","0");
                    bundle.putString("ad","");
                });
                if (callback != null){
                    callback.onFail();
                }
            }
        } else {
            Logger.d("adtype mintegral rewardad 播放失败1");
            if (callback != null) callback.onFail();
        }
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInterstitialAd(Context context, final String positionCode, final MPAdItem mpAdItem, AdCallback2 callback) {
        // Shows the stored interstitial for the item's ad id without a readiness check and reports
        // success as soon as show is called. When the position has no handler map at all, neither
        // callback fires.
        ConcurrentHashMap<String, MTGInterstitialHandler> adHandlers = interstitialHandlers.get(positionCode);
        if (adHandlers != null) {
            MTGInterstitialHandler interstitialHandler = adHandlers.get(mpAdItem.getAdId());
            if (interstitialHandler != null) {
                // Kept so that onInterstitialClosed can remove this handler from
                // interstitialHandlers.
                interstitialAdId = mpAdItem.getAdId();
                interstitialHandler.show();
                if (callback != null) callback.onSuccess();

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad","");
                    bundle.putString("platform","2");
                    bundle.putString("status","1");
                    bundle.putString("code",positionCode);
                });
            } else {
                if (callback != null) callback.onFail();
            }
        }
    }

    /**
     * 横幅
     */
    @Override
    public void refreshBanner(Context context, BannerAdRequest request) {
        // Every banner refresh through this channel is reported as a load failure straight away.
        request.onLoadFail();
    }

    /**
     * 发起插屏视频广告请求
     */
    @Override
    public void loadInterstitialVideoAd(Context context, AdConfigDspItem dspInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {
        // A new handler is built on each call with the application context. It is stored under its
        // unit id, which replaces an earlier handler for the same unit, and loading starts. Only
        // onVideoLoadSuccess reports an ad to the listener. onLoadSuccess only logs.
        if (interstitialVideoHandlers.get(positionCode) == null) {
            ConcurrentHashMap<String, MTGInterstitialVideoHandler> adMaps = new ConcurrentHashMap<>();
            interstitialVideoHandlers.put(positionCode, adMaps);
        }
        MTGInterstitialVideoHandler videoHandler = new MTGInterstitialVideoHandler(App.getInstance(), dspInfo.getMintegralLocationId(), dspInfo.getDspPositionCode());
        videoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","2");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                Logger.d("adtype 插屏视频广告 " + positionCode + " onInterstitialLoadSuccess");
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","6");
                    bundle.putString("code",positionCode);
                });
                if (mAdLoadListener != null) {
                    ConcurrentHashMap<String, MPAdItem> adMap = new ConcurrentHashMap<>();
                    MPAdItem mpAdItem = new MPAdItem();
                    mpAdItem.setType(4);
                    mpAdItem.setAdId(dspInfo.getDspPositionCode());
                    mpAdItem.setChannelManager(MintegralAdManager.getInstance());
                    adMap.put(UUID.randomUUID().toString(), mpAdItem);
                    mAdLoadListener.onAdsLoaded(adMap);
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Logger.d("adtype 插屏视频广告 " + positionCode + " onVideoLoadFail:" + errorMsg);

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","3");
                    bundle.putString("code",positionCode);
                });
                // A failed video load reports false, and no lock is set for this format.
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdResult(false);
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                Logger.d("adtype 插屏视频广告 " + positionCode + " onShowFail");
                EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_FAIL");

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","5");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onAdShow() {
                Logger.d("adtype 插屏视频广告 " + positionCode + " onAdShow");
                // Clears the group's load listener once the ad is on screen. The close callback
                // then passes refill results only to a listener registered after this point.
                MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_SUCCESS");

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","4");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // After the ad closes, MultiPriceAdManager2 is asked to fill the position again.
                // The inner listener forwards a failure or a loaded batch to the group's current
                // listener only when one exists and it is not this inner listener, which keeps the
                // listener from calling itself. A result always clears the group listener. A
                // loaded batch clears it only when the batch was forwarded.
                MultiPriceAdManager2.getInstance().showAdInternal(context, positionCode, true, false, new MultiPriceAdListener() {
                    @Override
                    public void onAdResult(boolean result) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (result == false) && (currentLoadListener != this)) {
                            currentLoadListener.onAdResult(result);
                        } else {
                            Logger.d("adtype MintegralAdManager onLoadFail currentLoadListener == this " + positionCode);
                        }
                        MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> nativeAdItems) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (currentLoadListener != this)) {
                            currentLoadListener.onAdsLoaded(nativeAdItems);
                            MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                        } else {
                            Logger.d("adtype MintegralAdManager onLoaded currentLoadListener == this " + positionCode);
                        }
                    }
                });
                // Drops the handler under the id set by the last showInterstitialVideoAd call, so
                // a closed ad cannot be found and shown again.
                interstitialVideoHandlers.get(positionCode).remove(interstitialVideoAdId);
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                Logger.d("adtype 插屏视频广告 " + positionCode + "  onInterstitialAdClick");

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","7");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {

            }

            @Override
            public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {

            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {

            }
        });
        // Stored before load() so that the handler is already in the map if the SDK calls back
        // quickly.
        interstitialVideoHandlers.get(positionCode).put(dspInfo.getDspPositionCode(), videoHandler);
        videoHandler.load();
    }

    /**
     * 发起插屏视频广告展示请求
     */
    @Override
    public void showInterstitialVideoAd(BaseActivity activity, final String positionCode, final MPAdItem mpAdItem, AdCallback2 callback) {
        // Works like showInterstitialAd: no readiness check, success right after show, and no
        // callback when the position has no handler map.
        ConcurrentHashMap<String, MTGInterstitialVideoHandler> adHandlers = interstitialVideoHandlers.get(positionCode);
        if (adHandlers != null) {
            MTGInterstitialVideoHandler interstitialVideoHandler = adHandlers.get(mpAdItem.getAdId());
            if (interstitialVideoHandler != null) {
                interstitialVideoAdId = mpAdItem.getAdId();
                interstitialVideoHandler.show();
                if (callback != null) callback.onSuccess();

                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad","");
                    bundle.putString("platform","2");
                    bundle.putString("status","1");
                    bundle.putString("code",positionCode);
                });
            } else {
                if (callback != null) callback.onFail();
            }
        }
    }

    @Override
    public void setSpecialView(View view) {
        this.specialView = view;
        Logger.d("adtype Mintegral setSpecialView");
    }

    @Override
    public void showNativeInLayout(Context context, String positonCode, FrameLayout container, AdCallback2 callback) {
        // Passes a null item, so showNativeAd returns at its first check without calling either
        // callback.
        showNativeAd(context, positonCode, null, null, container, callback);
    }

    /**
     * 发送加载原生广告的请求
     */
    @Override
    public void loadNativeAd(Context context, AdConfigDspItem dspInfo, String positionCode, int loadNum, MultiPriceAdListener mAdLoadListener) {
        // Native ads need a BaseActivity, because the handler and the AdRequestTask are built
        // around one. Any other context fails at once through the listener.
        if (!(context instanceof BaseActivity)) {
            if (mAdLoadListener != null) mAdLoadListener.onAdResult(false);
            return;
        }
        // After this call the host may be an existing MainActivity rather than the passed context.
        // From here on the request uses that host.
        updateActivity((AppCompatActivity) context);
        AppCompatActivity act = activity;
        AdRequestTask adRequestTask = new AdRequestTask((BaseActivity) act, dspInfo, positionCode, mAdLoadListener);
        // The sequence number is bumped before the put, so this task becomes the newest one that
        // dispatchNativeLoaded and cancelPendingNative check first.
        loadSequence++;
        pendingLoads.put(loadSequence, adRequestTask);

        Map<String, Object> nativeProperties = MtgNativeHandler.getNativeProperties(dspInfo.getMintegralLocationId(), dspInfo.getDspPositionCode());
        Logger.d("adtype 原生 "+positionCode + " 平台广告id："+dspInfo.getDspPositionCode());
        int width = ScreenUtils.getScreenWidth();
        // Video slot sized to the full screen width at a 284:140 ratio. For a 1080 px screen, 1080
        // × 140 / 284 = 532.39, stored as 532.
        int height = (int) (width * 140f / 284f);
        nativeProperties.put("native_video_height", height);
        // Video creatives are requested only above API 22 and when MemoryCheckKt reports spare
        // memory.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && MemoryCheckKt.hasSpareMemory()) {
            nativeProperties.put("videoSupport", true);
        } else {
            nativeProperties.put("videoSupport", false);
        }
        nativeProperties.put("ad_num", loadNum);
        nativeProperties.put("native_video_width", width);
        // One handler per unit id is reused across requests. The properties built above reach the
        // SDK only when a handler is created. The listener is attached only then too, so its logs
        // and refills keep the positionCode and dspInfo of the first request for that unit.
        MtgNativeHandler mtgNativeHandler = nativeHandlers.get(dspInfo.getDspPositionCode());
        if (mtgNativeHandler == null) {
            mtgNativeHandler = new MtgNativeHandler(nativeProperties, act);
            nativeHandlers.put(dspInfo.getDspPositionCode(), mtgNativeHandler);
            String adId = dspInfo.getDspPositionCode();
            mtgNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdClick(Campaign campaign) {
                    Logger.d("adtype mintegral detail 广告点击");
                    Analytics.logEventBlock(10078, (bundle) -> {
                        bundle.putString("ad",dspInfo.getDspPositionCode());
                        bundle.putString("platform","2");
                        bundle.putString("status","7");
                        bundle.putString("code",positionCode);
                    });
                }

                @Override
                public void onLoggingImpression(int i) {
                    Logger.d("adtype mintegral detail 广告展示 " + positionCode);
                    Analytics.logEventBlock(10078, (bundle) -> {
                        bundle.putString("ad",dspInfo.getDspPositionCode());
                        bundle.putString("platform","2");
                        bundle.putString("status","4");
                        bundle.putString("code",positionCode);
                    });
                    if (!(MultiPriceAdManager2.getInstance().isTierAvailable(positionCode, 0))
                            && !MintegralAdManager.this.activity.isFinishing()) {
                        Logger.d("adtype onLoggingImpression 第0层没有缓存，触发下载 " + positionCode);
                        MultiPriceAdManager2.getInstance().showAdInternal(MintegralAdManager.this.activity, positionCode, true, false, new MultiPriceAdListener() {
                            @Override
                            public void onAdResult(boolean result) {
                                MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                                if (currentLoadListener != null && (result == false) && (currentLoadListener != this)) {
                                    currentLoadListener.onAdResult(false);
                                } else {
                                    Logger.d("adtype MintegralAdManager currentLoadListener == this");
                                }
                                MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                            }

                            @Override
                            public Context getContext() {
                                return MintegralAdManager.this.activity;
                            }

                            @Override
                            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> nativeAdItems) {
                                MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                                if (currentLoadListener != null && (currentLoadListener != this)) {
                                    currentLoadListener.onAdsLoaded(nativeAdItems);
                                } else {
                                    Logger.d("adtype MintegralAdManager currentLoadListener == this");
                                }
                                MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                            }
                        });
                    } else {
                        Logger.d("adtype onLoggingImpression 第0层还有缓存，不需要触发下载");
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    Logger.d("adtype mintegral detail " + positionCode + " onAdLoadError " + s + " 平台广告id："+dspInfo.getDspPositionCode());
                    Analytics.logEventBlock(10078, (bundle) -> {
                        bundle.putString("ad",dspInfo.getDspPositionCode());
                        bundle.putString("platform","2");
                        bundle.putString("status","3");
                        bundle.putString("code",positionCode);
                    });
                    // A load error settles every pending request for this unit with a failure.
                    cancelPendingNative(adId);
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {

                }

                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    // A null or empty batch is neither logged nor dispatched, so the pending
                    // requests stay waiting.
                    if (list!= null && list .size() > 0){
                        Logger.d("adtype mintegral detail onAdLoaded " + positionCode + " 下载到原生广告");
                        Analytics.logEventBlock(10078, (bundle) -> {
                            bundle.putString("ad",dspInfo.getDspPositionCode());
                            bundle.putString("platform","2");
                            bundle.putString("status","2");
                            bundle.putString("code",positionCode);
                        });
                        dispatchNativeLoaded(adId,list);
                    }
                }
            });
        }
        // load() runs on every request, whether the handler is new or reused.
        mtgNativeHandler.load();
        // Status "1" marks that a request was sent. The listeners log "2" on load, "3" on error,
        // "4" on impression and "7" on click.
        Analytics.logEventBlock(10078, (bundle) -> {
            bundle.putString("ad",dspInfo.getDspPositionCode());
            bundle.putString("platform","2");
            bundle.putString("status","1");
            bundle.putString("code",positionCode);
        });
    }

    /**
     * 渲染原生广告
     */
    @Override
    public void bindNativeItem(Context context, MPAdItem mpAdItem, String positionCode, BaseViewHolder container) {
        container.setGone(R.id.mintegralRe, true);
        // Fills a list row with the campaign. The media view gets full screen width and a 360:234
        // height minus mediaViewHeightOffset, so 1080 px gives 702 px. Clicks are registered only
        // if a handler for the item's unit id is still in nativeHandlers.
        Campaign basicCampaign = mpAdItem.getMtgAdItem();

        MTGMediaView mtgMediaView = container.getView(R.id.mMediaview);
        if (mtgMediaView != null) {
            // Hands the view to MultiPriceAdManager before the listener and ad are set on it.
            MultiPriceAdManager.getInstance().addMediaView(mtgMediaView);
            mtgMediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    // Clicks from this view are always logged under code
                    // AD_POSITION_CONTENT_NATIVE, whichever position the row belongs to.
                    Analytics.logEventBlock(10078, (bundle) -> {
                        bundle.putString("ad","");
                        bundle.putString("platform","2");
                        bundle.putString("status","7");
                        bundle.putString("code","AD_POSITION_CONTENT_NATIVE");
                    });
                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                    Logger.d("adtype onStartRedirection");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                    Logger.d("adtype onFinishRedirection");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                    Logger.d("adtype onRedirectionFailed");
                }

                @Override
                public void onVideoStart() {
                    Logger.d("adtype onVideoStart");
                }

                @Override
                public void onEnterFullscreen() {
                    Logger.d("adtype onEnterFullscreen");
                }

                @Override
                public void onExitFullscreen() {
                    Logger.d("adtype onExitFullscreen");
                }
            });
            mtgMediaView.setNativeAd(basicCampaign);
            mtgMediaView.setIsAllowFullScreen(false);

            int width = ScreenUtils.getScreenWidth();
            int height = (int) (width * 234f / 360f);
            height = height - mediaViewHeightOffset;
            ViewGroup.LayoutParams layoutParams = mtgMediaView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mtgMediaView.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(basicCampaign.getIconUrl())) {
            SimpleDraweeView iconImg = container.getView(R.id.mIvIcon);
            FrescoImageHelper.loadImage(basicCampaign.getIconUrl(), iconImg);
        }

        // The empty-string prefix turns a null name or description into the text "null" rather
        // than passing null to setText.
        container.setText(R.id.mTvAppName, "" + basicCampaign.getAppName());
        container.setText(R.id.mTvAppDesc, "" + basicCampaign.getAppDesc());
        container.setText(R.id.native_cta, basicCampaign.getAdCall());
        MTGAdChoice mtgAdChoice = container.getView(R.id.adChoice);
        // adChoice is used without a null check, so the row layout must contain R.id.adChoice.
        mtgAdChoice.setCampaign(basicCampaign);
        // nativeHandlers is cleared when the host activity changes, so rows bound after such a
        // change get no click registration.
        MtgNativeHandler mtgNativeHandler = nativeHandlers.get(mpAdItem.getAdId());
        if (mtgNativeHandler != null) {
            mtgNativeHandler.registerView(container.itemView, basicCampaign);
        }
    }

    @Override
    public void showNativeWithView(Context context, String positionCode, View container, FrameLayout fl, AdCallback2 callback) {
        // Like showNativeInLayout, this passes a null item and returns without callbacks. The
        // container argument is not used.
        showNativeAd(context, positionCode, null, null, fl, callback);
    }

    /**
     * 显示原生广告
     */
    @Override
    public void showNativeAd(Context context, String positionCode, MPAdItem mpAdItem, View view, FrameLayout fl, AdCallback2 callback) {
        // A missing item or campaign returns without calling either callback.
        if (mpAdItem == null || mpAdItem.getMtgAdItem() == null){
            return;
        }
        Campaign campaign = mpAdItem.getMtgAdItem();
        int width;
        int height;
        // The media view shown earlier for this position is destroyed before a new layout replaces
        // it.
        if (mediaViews != null) {
            if (mediaViews.get(positionCode) != null) {
                mediaViews.get(positionCode).destory();
            }
        }
        View adView = view;
        RelativeLayout clickRelative = null;
        // Without a container FrameLayout the call only reports onFail.
        if (fl != null) {
            fl.setVisibility(View.VISIBLE);
            // Default size is the screen width minus 34 dp on each side, at a 284:140 ratio. At 3x
            // density 1080 − 2 × 102 = 876 px wide, and 876 × 140 / 284 = 431 px high. The cases
            // below pick a layout and may replace both values.
            width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(34) * 2;
            height = (int) (width * 140f / 284f);
            switch (positionCode) {
                case "AD_POSITION_HOME_TASK_WINDOW_TOP_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo_hometaskwindowtop, null);
                    break;
                case "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE":
                case "AD_POSITION_HOME_VIDEO_LIST_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_nativevideo_recycleview_mediaview_item, null);
                    width = ScreenUtils.getScreenWidth();
                    height = (int) (width * 234f / 360f);
                    break;
                case "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_mintegral_nativevideo_detailvideoplaying, null);
                    width = ScreenUtils.getScreenWidth();
                    height = (int) (width * 120f / 360f);
                    break;
                case "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE":
                    // With no view passed, the play-end layout is inflated. With a view passed,
                    // removeAdView(view) runs and the container is hidden, and adView stays that
                    // passed view. Its R.id.clickRe and media view are then resized.
                    if (view == null) {
                        adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_mintegral_nativevideo_detailvideoplaying, null);
                    } else {
                        removeAdView(view);
                        fl.setVisibility(View.GONE);
                    }
                    width = ScreenUtils.getScreenWidth();
                    height = (int) (width * 204f / 360f);
                    // The centered clickRe region takes the full ad size. It is the only view
                    // registered for clicks for this position further down.
                    clickRelative = adView.findViewById(R.id.clickRe);
                    RelativeLayout.LayoutParams clickRLayoutParams = (RelativeLayout.LayoutParams) clickRelative.getLayoutParams();
                    clickRLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    clickRLayoutParams.width = width;
                    clickRLayoutParams.height = height;
                    clickRelative.setLayoutParams(clickRLayoutParams);
                    // 容器消费点击事件
                    fl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    MTGMediaView endMediaView = adView.findViewById(R.id.mMediaview);
                    RelativeLayout.LayoutParams endLayoutParams = (RelativeLayout.LayoutParams) endMediaView.getLayoutParams();
                    endLayoutParams.width = width;
                    endLayoutParams.height = height;
                    endMediaView.setLayoutParams(endLayoutParams);
                    break;
                case "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE":
                case "AD_POSITION_WITHDRAW_BANNER_NATIVE":
                case "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE":
                case "AD_POSITION_GAME_BOTTOM_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_pagebottom, null);
                    width = ScreenUtils.getScreenWidth();
                    height = (int) (width * 140f / 360f);
                    break;
                case "AD_POSITION_TURNTABLE_NATIVE_PRI":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_wheel_topandbottom, null);
                    width = ScreenUtils.getScreenWidth();
                    height = (int) (width * 88f / 375f);
                    break;
                case "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo_taskpagebottom, null);
                    width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(32);
                    height = (int) (width * 185f / 660f);
                    break;
                case "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo_tasklistpop, null);
                    // The task popup uses a fixed 69 dp height, and the top bar and divider of its
                    // layout are hidden.
                    width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(123);
                    height = ScreenUtils.dp2px(69);
                    LinearLayout adTopLin = adView.findViewById(R.id.adTopLin);
                    adTopLin.setVisibility(View.GONE);
                    View lineView = adView.findViewById(R.id.lineView);
                    lineView.setVisibility(View.GONE);
                    break;
                case "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE":
                case "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE":
                case "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE":
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_mintegral_native_interstitial, null);
                    // These layout-param constants make the container fill the width and wrap the
                    // content height.
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    adView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_mintegral_nativevideo, null);
            }
            MTGMediaView mediaView = adView.findViewById(R.id.mMediaview);
            if (mediaView != null) {
                // Recorded so that the next call for this position can destroy this view first.
                mediaViews.put(positionCode, mediaView);
                if (positionCode.equals("AD_POSITION_HOME_VIDEO_PLAYING_NATIVE")
                        || positionCode.equals("AD_POSITION_HOME_VIDEO_LIST_NATIVE")) {
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    // The home video positions give the media view a 360:190 height inside a
                    // 360:234 container. A 1080 px screen gives 570 px for the media inside 702
                    // px.
                    layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 190f / 360f);
                    mediaView.setLayoutParams(layoutParams);
                } else if (positionCode.equals("AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE")) {
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(70);
                    // The height follows the reduced width at a 302:170 ratio. A width of 870 px
                    // gives 489 px.
                    layoutParams.height = (int) (layoutParams.width * 170f / 302f);
                    mediaView.setLayoutParams(layoutParams);
                } else if (positionCode.equals("AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE")
                        || positionCode.equals("AD_POSITION_WITHDRAW_BANNER_NATIVE")
                        || positionCode.equals("AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE")
                        || positionCode.equals("AD_POSITION_GAME_BOTTOM_NATIVE")) {
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 104.0F / 360.0F);
                    mediaView.setLayoutParams(layoutParams);
                }   else if (positionCode.equals("AD_POSITION_TURNTABLE_NATIVE_PRI")) {
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    // Uses the 375:88 height chosen in the switch. A 1080 px screen gives 253 px.
                    layoutParams.height = height;
                    Logger.d("adtype width:" + layoutParams.width + "  height:" + height);
                    mediaView.setLayoutParams(layoutParams);
                }
            }
            // adChoice has no null check before setCampaign below, so every layout inflated above
            // must contain R.id.adChoice.
            MTGAdChoice adChoice = adView.findViewById(R.id.adChoice);

            // Close button, when the layout has one. It removes the ad view, hides the container
            // for the play-end position, and calls onClose when the callback also implements
            // AdCloseCallback.
            ImageView closeView = adView.findViewById(R.id.closeAd);
            if (closeView != null) {
                if (positionCode.equals("AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE")) {
                    closeView.setVisibility(View.GONE);
                } else if (positionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                    closeView.setVisibility(View.VISIBLE);
                }
                View finalAdView = adView;
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAdView(finalAdView);
                        if (positionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                            fl.setVisibility(View.GONE);
                        }
                        if (callback != null && callback instanceof AdCloseCallback) {
                            ((AdCloseCallback) callback).onClose();
                        }
                    }
                });
            }
            SimpleDraweeView iconImg = adView.findViewById(R.id.mIvIcon);

            if (iconImg != null && !StringUtils.isEmpty(campaign.getIconUrl())) {
                FrescoImageHelper.loadImage(campaign.getIconUrl(), iconImg);
            }
            StarLevelLayoutView starLevelLayout = adView.findViewById(R.id.starView);
            if (starLevelLayout != null) {
                // Every Mintegral native ad shows a fixed five-star rating, using the same icon
                // for both star states.
                starLevelLayout.setRating(5, R.mipmap.ic_star_ad, R.mipmap.ic_star_ad);
            }
            TextView titleTv = adView.findViewById(R.id.mTvAppName);
            if (titleTv != null) titleTv.setText(StringUtils.nullToEmpty(campaign.getAppName()));

            TextView calTV = adView.findViewById(R.id.native_cta);
            if (calTV != null) calTV.setText(StringUtils.nullToEmpty(campaign.getAdCall()));

            TextView descTv = adView.findViewById(R.id.mTvAppDesc);
            if (descTv != null) descTv.setText(StringUtils.nullToEmpty(campaign.getAppDesc()));

            adView.setVisibility(View.VISIBLE);

            // The ad is centered in the container and added at index 0 after removeAllViews, so
            // the container holds only this ad.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                    height);

            layoutParams.gravity = Gravity.CENTER;
            fl.removeAllViews();
            fl.addView(adView, 0, layoutParams);

            // For the positions isColorBackgroundPosition selects, a square background as wide as
            // the ad is scaled to 1.2 and spins one full turn every 800 ms. A repeat count of -1
            // makes it repeat without end.
            if (isColorBackgroundPosition(positionCode)) {
                ImageView colorBg = adView.findViewById(R.id.colorBg);
                colorBg.setImageResource(R.drawable.bg_colors);
                FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) colorBg.getLayoutParams();
                bgParams.width = width;
                bgParams.height = width;
                colorBg.setLayoutParams(bgParams);
                colorBg.setScaleX(1.2f);
                colorBg.setScaleY(1.2f);
                ObjectAnimator rotation = ObjectAnimator.ofFloat(colorBg, View.ROTATION, 0f, 360f);
                rotation.setDuration(800L);
                rotation.setInterpolator(new LinearInterpolator());
                rotation.setRepeatCount(-1);
                rotation.start();
            }

            if (mediaView != null) {
                mediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                    @Override
                    public void onVideoAdClicked(Campaign campaign) {
                        // As in bindNativeItem, media clicks are logged under
                        // AD_POSITION_CONTENT_NATIVE for every position.
                        Analytics.logEventBlock(10078,(bundle) -> {
                            bundle.putString("ad","");
                            bundle.putString("platform","2");
                            bundle.putString("status","7");
                            bundle.putString("code","AD_POSITION_CONTENT_NATIVE");
                        });
                    }

                    @Override
                    public void onStartRedirection(Campaign campaign, String s) {
                        Logger.d("adtype onStartRedirection");
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String s) {
                        Logger.d("adtype onFinishRedirection");
                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String s) {
                        Logger.d("adtype onRedirectionFailed");
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.d("adtype onVideoStart");
                    }

                    @Override
                    public void onEnterFullscreen() {
                        Logger.d("adtype onEnterFullscreen");
                    }

                    @Override
                    public void onExitFullscreen() {
                        Logger.d("adtype onExitFullscreen");
                    }
                });
                mediaView.setNativeAd(campaign);
                mediaView.setIsAllowFullScreen(false);

                // When the item carries a release tag, the media view is cached under that tag
                // with MultiPriceAdManager.
                if (!StringUtils.isEmpty(mpAdItem.getTagForRelease())) {
                    AdContentForRelease adContentForRelease = new AdContentForRelease();
                    adContentForRelease.setMtgMediaView(mediaView);
                    MultiPriceAdManager.getInstance().cacheAd(mpAdItem.getTagForRelease(), adContentForRelease);
                }
            }


            adChoice.setCampaign(campaign);

            MtgNativeHandler mtgNativeHandler = nativeHandlers.get(mpAdItem.getAdId());
            if (mtgNativeHandler != null) {
                // For the play-end position only the centered clickRe region takes clicks. Every
                // other position registers the whole ad view.
                if (positionCode.equals("AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE")) {
                    mtgNativeHandler.registerView(clickRelative,campaign);
                }else{
                    mtgNativeHandler.registerView(adView, campaign);
                }
            }
            // Success is reported once the view is attached and click registration has been tried,
            // even when no native handler was found.
            if (callback != null) callback.onSuccess();
        } else {
            if (callback != null) callback.onFail();
        }
    }

    @Override
    public int getChannelType() {
        // Channel type 4, the same value set on every MPAdItem this class builds.
        return 4;
    }

    /**
     * This channel does nothing on release, resume or activity destroy. Splash loading happens
     * inside showSplashAd, so preloadSplashAd has nothing to do.
     */
    @Override
    public void releaseAd(BaseActivity activity, String positionCode, AdCallback2 callback) {

    }

    @Override
    public void onResumeAd(AppCompatActivity activity, String positionCode) {

    }

    @Override
    public void onActivityDestroy(AppCompatActivity activity, String positionCode) {

    }

    @Override
    public void preloadSplashAd(Context activity, AdConfigDspItem adCfgInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {

    }

    /**
     * 加载激励视频广告 仅加载不展示
     */
    @Override
    public void loadRewardAd(AppCompatActivity activity, AdConfigDspItem dspInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {
        // Records the load start per unit id and sets a 15-second deadline for the position. The
        // timeout runnable, when it fires, only removes its own map entry and reports nothing. If
        // load success or failure arrives before the deadline, the pending runnable is cancelled.
        // A new handler is stored under its unit id, and loading starts.
        Logger.d("adtype admanager loadRewardAd " + positionCode);
        AbstractAdChannel.rewardLoadStartTimes.put(dspInfo.getDspPositionCode(),System.currentTimeMillis());
        // Deadline and timeout runnable are kept per position. A second load for the same position
        // replaces both, so callbacks from the first load then test and cancel the second load's
        // timer.
        loadDeadlines.put(positionCode, System.currentTimeMillis() + 15 * 1000L);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadTimeoutRunnables.remove(positionCode);
            }
        };
        mainHandler.postDelayed(runnable, 15 * 1000L);
        loadTimeoutRunnables.put(positionCode, runnable);
        if (rewardVideoHandlers.get(positionCode) == null) {
            ConcurrentHashMap<String, MTGRewardVideoHandler> adHandlers = new ConcurrentHashMap<>();
            rewardVideoHandlers.put(positionCode, adHandlers);
        }
        // Unlike the interstitial handlers, the reward handler is built with the passed activity.
        MTGRewardVideoHandler mVideoHandler = new MTGRewardVideoHandler(activity, dspInfo.getMintegralLocationId(), dspInfo.getDspPositionCode());
        mVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                Logger.d("adtype mintegral rewardad onLoadSuccess:" + positionCode);
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","2");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                Logger.d("adtype mintegral rewardad onVideoLoadSuccess:" + positionCode + "  unitId:" + unitId);
                AbstractAdChannel.rewardLoadedTimes.put(dspInfo.getDspPositionCode(),System.currentTimeMillis());
                // The cancel runs only before the deadline. A load started at t = 0 that succeeds
                // at 9 s gives 9 − 15 = −6 s < 0, and the timer is removed. At 16 s the runnable
                // has already run.
                if ((System.currentTimeMillis() - loadDeadlines.get(positionCode)) < 0) {
                    mainHandler.removeCallbacks(loadTimeoutRunnables.get(positionCode));
                }
                // A successful load puts the retry count back to 0 and drops the waiting retry
                // entry, so the next failure series starts again from the 2-second delay.
                reloadCounts.put(positionCode, 0);
                reloadRunnables.remove(positionCode);
                if (mAdLoadListener != null) {
                    ConcurrentHashMap<String, MPAdItem> adMap = new ConcurrentHashMap<>();
                    MPAdItem mpAdItem = new MPAdItem();
                    mpAdItem.setType(4);
                    mpAdItem.setChannelManager(MintegralAdManager.getInstance());
                    mpAdItem.setAdId(dspInfo.getDspPositionCode());
                    adMap.put(UUID.randomUUID().toString(), mpAdItem);
                    mAdLoadListener.onAdsLoaded(adMap);
                }

                // The start time was put into the map by this same call, under the same unit id. A
                // 4200 ms load is logged as "4".
                long startTime = AbstractAdChannel.rewardLoadStartTimes.get(dspInfo.getDspPositionCode());
                long curTime = System.currentTimeMillis();
                long duration = (curTime-startTime) / 1000;
                Analytics.logEventBlock(10076,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("status","2");
                    bundle.putString("time",duration+"");
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                });
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","6");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onVideoLoadFail(String s) {
                Logger.d("adtype mintegral rewardad " + positionCode + " onVideoLoadFail errorMsg:" + s);
                // Same deadline test as on success, then the listener hears false. No retry is
                // scheduled from here.
                if (((System.currentTimeMillis() - loadDeadlines.get(positionCode)) < 0)) {
                    mainHandler.removeCallbacks(loadTimeoutRunnables.get(positionCode));
                }
                if (mAdLoadListener != null) mAdLoadListener.onAdResult(false);
                long startTime = AbstractAdChannel.rewardLoadStartTimes.get(dspInfo.getDspPositionCode());
                long curTime = System.currentTimeMillis();
                long duration = (curTime-startTime) / 1000;
                Analytics.logEventBlock(10076,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("status","1");
                    bundle.putString("time",duration+"");
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                });
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","3");
                    bundle.putString("code",positionCode);
                });

            }

            @Override
            public void onAdShow() {
                // Each new showing starts unrewarded until its end card appears.
                rewardGranted = false;
                Logger.d("adtype reward mintegral onRewardedVideoAdOpened " + positionCode);
                // Clears the group's load listener once the ad is on screen, as in the
                // interstitial callbacks.
                MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","4");
                    bundle.putString("code",positionCode);
                });
                Analytics.logEventBlock(10094,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                });
            }

            @Override
            public void onShowFail(String s) {
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad", dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","5");
                    bundle.putString("code",positionCode);
                });
            }

            // 激励视频广告被点击
            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                Logger.d("adtype mintegral rewardad onVideoAdClicked");
                // A click reports result 3 to MultiPriceAdManager2. Close reports 1 for a rewarded
                // complete view and 2 for an incomplete one.
                MultiPriceAdManager2.getInstance().onShowResult(3);
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","7");
                    bundle.putString("code",positionCode);
                });
            }

            // 激励视频广告播放完成
            @Override
            public void onVideoComplete(String placementId, String unitId) {
                Logger.d("adtype mintegral rewardad onVideoComplete");
                Analytics.logEventBlock(10095,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                });
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
                // Reaching the end card is what makes a complete view count as rewarded in
                // onAdClose.
                rewardGranted = true;
                Logger.d("adtype mintegral rewardad onEndcardShow " + rewardGranted);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                Logger.d("adtype mintegral rewardad onAdClose rewardinfo :RewardName:" + rewardName + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView + "  广告位id：" + dspInfo.getDspPositionCode());
                Analytics.logEventBlock(10096,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("ad",dspInfo.getDspPositionCode());
                    bundle.putString("type",isCompleteView ? "1" : "2");
                });

                // Removes the handler under rewardAdId, the id set by the most recent
                // showRewardAd, from this position's map.
                rewardVideoHandlers.get(positionCode).remove(rewardAdId);
                // Refills the position through MultiPriceAdManager2 with false as the third
                // argument, where the interstitial close callbacks pass true. The forwarding rules
                // are those of the interstitial callbacks.
                MultiPriceAdManager2.getInstance().showAdInternal(activity, positionCode, false, false, new MultiPriceAdListener() {
                    @Override
                    public void onAdResult(boolean result) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (result == false) && (currentLoadListener != this)) {
                            currentLoadListener.onAdResult(result);
                        } else {
                            Logger.d("adtype MintegralAdManager currentLoadListener == this");
                        }
                        MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> nativeAdItems) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (currentLoadListener != this)) {
                            currentLoadListener.onAdsLoaded(nativeAdItems);
                            MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                        } else {
                            Logger.d("adtype MintegralAdManager currentLoadListener == this");
                        }
                    }
                });
                if (isCompleteView) {
                    Logger.d("adtype onRewardedAdClosed");
                    Logger.d("adtype mintegral isRewarded:" + rewardGranted);
                    // The reward flag is cleared as soon as it is used, so one end card yields at
                    // most one result 1.
                    if (rewardGranted) {
                        rewardGranted = false;
                        MultiPriceAdManager2.getInstance().onShowResult(1);
                    }
                    // When the player manager is flagged as enabled, the flag is cleared and the
                    // shared VOD player started again, if one exists.
                    if (VideoPlayerManager.getInstance().isEnabled()) {
                        VideoPlayerManager.getInstance().setEnabled(false);
                        if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null)
                            VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
                    }

                } else {
                    MultiPriceAdManager2.getInstance().onShowResult(2);
                }
            }
        });
        rewardVideoHandlers.get(positionCode).put(dspInfo.getDspPositionCode(), mVideoHandler);
        Logger.d("adtype mRewardedVideoAdHashMap " + positionCode);
        mVideoHandler.load();
        Analytics.logEventBlock(10078, (bundle) -> {
            bundle.putString("ad", dspInfo.getDspPositionCode());
            bundle.putString("platform", "2");
            bundle.putString("status","1");
            bundle.putString("code",positionCode);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSplashAd(BaseActivity activity, String positionCode, MPAdItem mpAdItem, AdCallback2 callback) {
        // Nothing happens for a destroyed activity. The ad loads into R.id.splashAdRe, with
        // R.id.fl_time_ticket as the skip view. The callback and the item's AdConfigDspItem are
        // used without null checks in the listeners and after loadAndShow, so both must be
        // present.
        if (activity.isDestroyed()) return;
        FrameLayout splashAdContainer = activity.findViewById(R.id.splashAdRe);
        FrameLayout ticketTimeLayout = activity.findViewById(R.id.fl_time_ticket);
        TextView tvTimeTicket = activity.findViewById(R.id.tv_time_ticket);
        final MTGSplashHandler mCSJSplashAdHandler = new MTGSplashHandler(mpAdItem.getPlacementId(), mpAdItem.getAdId());
        // Forwards the activity's resume, pause and destroy to the splash handler, which follows
        // the screen lifecycle without further calls.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event){
                    case ON_RESUME:
                        mCSJSplashAdHandler.onResume();
                        break;
                    case ON_PAUSE:
                        mCSJSplashAdHandler.onPause();
                        break;
                    case ON_DESTROY:
                        mCSJSplashAdHandler.onDestroy();
                        if (!activity.isDestroyed()){
                            activity.getLifecycle().removeObserver(this);
                        }
                        break;
                }
            }
        });
        mCSJSplashAdHandler.setDevCloseView(ticketTimeLayout);
        AdConfigDspItem adConfigDspItem = mpAdItem.getAdConfigDspItem();

        // The timeout defaults to 2000 ms. A configured timeout is in seconds, so 3 becomes 3000
        // ms. A configured 0 keeps the default.
        long timeout = 2000L;
        if (adConfigDspItem != null && adConfigDspItem.getAdTimeout() != 0){
            timeout = adConfigDspItem.getAdTimeout() * 1000L;
        }
        mCSJSplashAdHandler.setLoadTimeOut(timeout);
        mCSJSplashAdHandler.setSplashLoadListener(new MTGSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int i) {
                Logger.d("adtype mintegral SplashAd onLoadSuccessed " + i);
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","2");
                    bundle.putString("code",positionCode);
                });
                // The start time is put into the map just after loadAndShow is called, and the
                // logged duration is in whole seconds.
                long startTime = AbstractAdChannel.splashLoadStartTimes.get(adConfigDspItem.getDspPositionCode());
                long curTime = System.currentTimeMillis();
                long duration = (curTime-startTime) / 1000;
                Analytics.logEventBlock(10076,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("status","2");
                    bundle.putString("time",duration+"");
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                });
            }

            @Override
            public void onLoadFailed(String s, int i) {
                Logger.d("adtype mintegral SplashAd onLoadFailed " + s);
                callback.onFail();
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","3");
                    bundle.putString("code",positionCode);
                });
                long startTime = AbstractAdChannel.splashLoadStartTimes.get(adConfigDspItem.getDspPositionCode());
                long curTime = System.currentTimeMillis();
                long duration = (curTime-startTime) / 1000;
                Analytics.logEventBlock(10076,(bundle) -> {
                    bundle.putString("platform","2");
                    bundle.putString("code",positionCode);
                    bundle.putString("status","1");
                    bundle.putString("time",duration+"");
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                });
            }
        });
        mCSJSplashAdHandler.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowFailed(String s) {
                Logger.d("adtype mintegral SplashAd onShowFailed" + s);
                callback.onFail();
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","5");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onShowSuccessed() {
                Logger.d("adtype mintegral SplashAd onShowSuccessed");
                callback.onSuccess();
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","4");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onAdTick(long leftTime) {
                Logger.d("adtype mintegral SplashAd onAdTick" + leftTime);
                if (!activity.isFinishing()) {
                    ticketTimeLayout.setVisibility(View.VISIBLE);
                    // leftTime is in milliseconds and shown as whole seconds, so 4500 displays as
                    // 4.
                    tvTimeTicket.setText(tvTimeTicket.getResources().getString(R.string.skip_time_ticket, String.valueOf(leftTime / 1000)));
                }
            }

            @Override
            public void onDismiss(int i) {
                Logger.d("adtype mintegral SplashAd onDismiss " + i);
                // The callback hears of the dismissal only while the activity is not finishing,
                // and only when it also implements SplashDismissListener.
                if (!activity.isFinishing() && callback instanceof SplashDismissListener) {
                    tvTimeTicket.setVisibility(View.GONE);
                    ((SplashDismissListener) callback).onDismiss(i);
                }
                // A dismiss code of 1 is logged with status "6". Other codes are not logged.
                if (i == 1){
                    Analytics.logEventBlock(10078, (bundle) -> {
                        bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                        bundle.putString("platform","2");
                        bundle.putString("status","6");
                        bundle.putString("code",positionCode);
                    });
                }
            }

            @Override
            public void onAdClicked() {
                Logger.d("adtype mintegral SplashAd onAdClicked");
                Analytics.logEventBlock(10078, (bundle) -> {
                    bundle.putString("ad",adConfigDspItem.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","7");
                    bundle.putString("code",positionCode);
                });
            }
        });
        mCSJSplashAdHandler.loadAndShow(splashAdContainer);
        AbstractAdChannel.splashLoadStartTimes.put(adConfigDspItem.getDspPositionCode(),System.currentTimeMillis());

        Analytics.logEventBlock(10078, (bundle) -> {
            bundle.putString("ad",adConfigDspItem.getDspPositionCode());
            bundle.putString("platform","2");
            bundle.putString("status","1");
            bundle.putString("code",positionCode);
        });
    }

    @Override
    public void destroyAd(String positionCode) {
        // Releases and removes the position's banner view. nativeHandlers is keyed by unit id, so
        // a native handler is found only when the argument is a unit id. That handler is released
        // but stays in the map.
        if (bannerViews.get(positionCode) != null) {
            bannerViews.get(positionCode).release();
            bannerViews.remove(positionCode);
        }
        if (nativeHandlers.get(positionCode) != null) {
            nativeHandlers.get(positionCode).release();
        }
        Logger.d("adtype mintegral ondestroy");
    }

    @Override
    public void loadCachedAd(Context context, AdConfigDspItem adCfgInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {
        // Reports one ad at once without any network request. The item carries adCfgInfo, which
        // showSplashAd later reads for its timeout and unit id.
        if (mAdLoadListener != null) {
            ConcurrentHashMap<String, MPAdItem> cacheMap = new ConcurrentHashMap<>();
            MPAdItem mpAdItem = new MPAdItem();
            mpAdItem.setType(4);
            mpAdItem.setChannelManager(getInstance());
            mpAdItem.setAdId(adCfgInfo.getDspPositionCode());
            mpAdItem.setAdConfigDspItem(adCfgInfo);
            cacheMap.put(UUID.randomUUID().toString(), mpAdItem);
            mAdLoadListener.onAdsLoaded(cacheMap);
        }
    }

    @Override
    public void loadAppWall(Context context, AdConfigDspItem adCfgInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {
        // The first request for a unit creates a wall handler and loads it. Later requests only
        // ask the SDK to preload the unit with layout_type 3. Both paths report one ad to the
        // listener right away, whatever the load outcome.
        if (appWallHandlers.get(positionCode) == null) {
            ConcurrentHashMap<String, MtgWallHandler> adHandlers = new ConcurrentHashMap<>();
            appWallHandlers.put(positionCode, adHandlers);
        }
        ConcurrentHashMap<String, MtgWallHandler> adHandlers = appWallHandlers.get(positionCode);
        if (adHandlers != null) {
            MtgWallHandler wallHandler = adHandlers.get(adCfgInfo.getDspPositionCode());
            if (wallHandler == null) {
                //创建并载入配置
                Map<String, Object> wallProperties = MtgWallHandler.getWallProperties(adCfgInfo.getMintegralLocationId(), adCfgInfo.getDspPositionCode());
                wallHandler = new MtgWallHandler(wallProperties, context);
                adHandlers.put(adCfgInfo.getDspPositionCode(), wallHandler);
                wallHandler.load();
            } else {
                //预加载
                MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, Object> preloadMap = new HashMap<>();
                preloadMap.put("layout_type", 3);
                preloadMap.put("unit_id", adCfgInfo.getDspPositionCode());
                mIntegralSDK.preload(preloadMap);
            }

            if (mAdLoadListener != null) {
                ConcurrentHashMap<String, MPAdItem> adMap = new ConcurrentHashMap<>();
                MPAdItem mpAdItem = new MPAdItem();
                mpAdItem.setType(4);
                mpAdItem.setChannelManager(getInstance());
                mpAdItem.setAdId(adCfgInfo.getDspPositionCode());
                adMap.put(UUID.randomUUID().toString(), mpAdItem);
                mAdLoadListener.onAdsLoaded(adMap);
            }
        } else {
            if (mAdLoadListener != null) mAdLoadListener.onAdResult(false);
        }
    }

    @Override
    public void showAppWall(BaseActivity activity, String positionCode, MPAdItem mpAdItem, AdCallback2 callback) {
        // Builds a new wall handler from the item's placement id and ad id for each show, rather
        // than using the one stored by loadAppWall. Any exception from building or starting it is
        // reported as onFail.
        if (activity.isDestroyed()) return;
        try {
            Map<String, Object> wallProperties = MtgWallHandler.getWallProperties(mpAdItem.getPlacementId(), mpAdItem.getAdId());
            MtgWallHandler wallHandler = new MtgWallHandler(wallProperties, activity);
            wallHandler.startWall();
            Logger.d("adtype mintegral appwall 展示成功");
            if (callback != null) callback.onSuccess();
        } catch (Exception e) {
            Logger.d("adtype mintegral appwall 展示失败：" + e.getLocalizedMessage());
            if (callback != null) callback.onFail();
        }
    }

    @Override
    public void loadInterstitialAd(Context context, AdConfigDspItem adCfgInfo, String positionCode, MultiPriceAdListener mAdLoadListener) {
        // Each call builds a new image interstitial with the application context and the unit id
        // as its only property. It is stored under that unit id and preloaded. The show lock in
        // adLockUntilTimes is set on both load and show failures.
        if (interstitialHandlers.get(positionCode) == null) {
            ConcurrentHashMap<String, MTGInterstitialHandler> adHandlers = new ConcurrentHashMap<>();
            interstitialHandlers.put(positionCode, adHandlers);
        }
        ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();
        properties.put("unit_id", adCfgInfo.getDspPositionCode());
        MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(App.getInstance(), properties);
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                Logger.d("adtype 插屏图片广告 " + positionCode + " onInterstitialLoadFail:" + errorMsg);
                // A load failure locks the position for Config.loadFailLockTime ms from now, in the same
                // lock map showRewardAd checks.
                AbstractAdChannel.adLockUntilTimes.put(positionCode, System.currentTimeMillis() + Config.loadFailLockTime);
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", adCfgInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","3");
                    bundle.putString("code",positionCode);
                });
                if (mAdLoadListener != null) mAdLoadListener.onAdResult(false);
            }

            @Override
            public void onInterstitialLoadSuccess() {
                Logger.d("adtype 插屏图片广告 " + positionCode + " onInterstitialLoadSuccess");
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", adCfgInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","2");
                    bundle.putString("code",positionCode);
                });
                if (mAdLoadListener != null) {
                    ConcurrentHashMap<String, MPAdItem> adMap = new ConcurrentHashMap<>();
                    MPAdItem mpAdItem = new MPAdItem();
                    mpAdItem.setType(4);
                    mpAdItem.setAdId(adCfgInfo.getDspPositionCode());
                    mpAdItem.setChannelManager(MintegralAdManager.getInstance());
                    adMap.put(UUID.randomUUID().toString(), mpAdItem);
                    mAdLoadListener.onAdsLoaded(adMap);
                }
            }

            @Override
            public void onInterstitialShowSuccess() {
                Logger.d("adtype 插屏图片广告 " + positionCode + " onInterstitialShowSuccess");
                MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_SUCCESS");
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", adCfgInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","4");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                Logger.d("adtype 插屏图片广告 " + positionCode + " onInterstitialShowFail");
                // A show failure also locks the position for Config.loadFailLockTime from now, and
                // posts the show-fail event.
                AbstractAdChannel.adLockUntilTimes.put(positionCode, System.currentTimeMillis() + Config.loadFailLockTime);
                EventBus.getDefault().post("WEBVIEW_INSTITIALAD_SHOW_FAIL");
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", adCfgInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","5");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onInterstitialAdClick() {
                Logger.d("adtype 插屏图片广告 " + positionCode + "  onInterstitialAdClick");
                Analytics.logEventBlock(10078,(bundle) -> {
                    bundle.putString("ad", adCfgInfo.getDspPositionCode());
                    bundle.putString("platform","2");
                    bundle.putString("status","7");
                    bundle.putString("code",positionCode);
                });
            }

            @Override
            public void onInterstitialClosed() {
                // After the ad closes, the position is refilled and results are forwarded by the
                // same rules as in onAdClose of the interstitial video. The handler last shown is
                // then removed.
                MultiPriceAdManager2.getInstance().showAdInternal(context, positionCode, true, false, new MultiPriceAdListener() {
                    @Override
                    public void onAdResult(boolean result) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (result == false) && (currentLoadListener != this)) {
                            currentLoadListener.onAdResult(result);
                        } else {
                            Logger.d("adtype MintegralAdManager onLoadFail currentLoadListener == this " + positionCode);
                        }
                        MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> nativeAdItems) {
                        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(positionCode).getLoadListener();
                        if (currentLoadListener != null && (currentLoadListener != this)) {
                            currentLoadListener.onAdsLoaded(nativeAdItems);
                            MultiPriceAdManager2.getInstance().getAdGroup(positionCode).setLoadListener(null);
                        } else {
                            Logger.d("adtype MintegralAdManager onLoaded currentLoadListener == this " + positionCode);
                        }
                    }
                });
                interstitialHandlers.get(positionCode).remove(interstitialAdId);
            }
        });
        // Stored before preload() so that showInterstitialAd can find it once the load succeeds.
        interstitialHandlers.get(positionCode).put(adCfgInfo.getDspPositionCode(), interstitialHandler);
        interstitialHandler.preload();
    }
}
