/*
 * Gives each ad network a complete AdChannel, so a subclass overrides only the hooks for the
 * formats it serves. Every interface method except showIntegralWall forwards through one or two
 * public hooks that can be overridden. The last hook in a chain reports no fill: onAdResult(false)
 * to a MultiPriceAdListener, onFail to an AdCallback2, or onLoadFail to a BannerAdRequest.
 * Overriding any hook catches every call that reaches it, including calls from hooks above it. The
 * class also holds timing maps shared by all channels, per-channel maps for pending reward loads,
 * and helpers used around showing ads.
 */
package com.vallaria.taptop.utils.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.multipricead.BannerAdRequest;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the ad networks (MintegralAdManager, TapjoyAdManager). Each network overrides the
 * loads and shows it serves, under its own names; the AdChannel methods call the first network's
 * name, whose default hands on to the second network's name, whose default answers "no ad"
 * (listener.onAdResult(false) / callback.onFail()). So a channel answers every request, from its
 * own code where it has some.
 * The static maps keep times per unit or position: when a load was asked/started/answered and
 * until when a position is locked after a show.
 */
public abstract class AbstractAdChannel implements AdChannel {
    /**
     * These six maps are public and static, so every channel instance and any outside code share
     * one copy; nothing in this class reads or writes them. ConcurrentHashMap accepts updates from
     * several threads but rejects null keys and values, so a null position code cannot be stored.
     */
    public static ConcurrentHashMap<String, Long> adRequestTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> rewardLoadStartTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> rewardLoadedTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> splashLoadStartTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> wallLoadedTimes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> adLockUntilTimes = new ConcurrentHashMap<>();

    /** Per position: when a pending reward load times out, and the task run then. */
    protected final ConcurrentHashMap<String, Long> rewardDeadlines = new ConcurrentHashMap<>();
    /**
     * Unlike the static maps, this map and rewardDeadlines belong to one channel instance, so only
     * the network that set a position's pending task can see it.
     */
    protected final ConcurrentHashMap<String, Runnable> dismissTasks = new ConcurrentHashMap<>();

    /** Positions with their own native layouts; all others use the dialog layout with the colour background. */
    private static final Set<String> OWN_LAYOUT_POSITIONS = new HashSet<>(Arrays.asList(
            "AD_POSITION_GAME_BOTTOM_NATIVE", "AD_POSITION_HOME_BOX_TASK_POPUP_NATIVE",
            "AD_POSITION_HOME_TASK_WINDOW_TOP_NATIVE", "AD_POSITION_HOME_VIDEO_LIST_NATIVE",
            "AD_POSITION_HOME_VIDEO_PLAYING_NATIVE", "AD_POSITION_MEMBER_PROFIT_BANNER_NATIVE",
            "AD_POSITION_TASK_PAGE_BOTTOM_NATIVE", "AD_POSITION_TASK_PAGE_INTERSTITIAL_NATIVE",
            "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE", "AD_POSITION_TURNTABLE_NATIVE_PRI",
            "AD_POSITION_VIDEO_PAGE_PLAYING_NATIVE", "AD_POSITION_VIDEO_PAGE_PLAY_END_NATIVE",
            "AD_POSITION_WITHDRAW_BANNER_NATIVE", "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE",
            "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE"));

    /**
     * The only abstract member: a subclass must return its channel type, and every other method
     * already has a working default.
     */
    public abstract int getChannelType();

    /**
     * A null listener is skipped, so default loads never throw on it; otherwise the listener is
     * told the load found no ad.
     */
    private static void noAd(MultiPriceAdListener listener) {
        if (listener != null) {
            listener.onAdResult(false);
        }
    }

    /**
     * onFail runs down AdCallback2's default chain (onFailure, onFailed, onError), so whichever of
     * these the callback overrides is called.
     */
    private static void noAd(AdCallback2 callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    /**
     * Before a reward video covers the screen the playing video is paused; enabled tells the
     * dismiss tasks to start it again.
     */
    protected void beforeShowRewardAd(BaseActivity activity, String code, AdCallback2 callback) {
        // The player is looked up through the application instance, not the activity; in this
        // default, activity, code and callback are unused and are there for subclasses.
        AliyunVodListPlayerView player = VideoPlayerManager.getInstance().getVodPlayer(App.getInstance());
        if (player != null && player.isPlaying()) {
            player.pause();
            // The flag is set only when a video was actually playing, so a video that was already
            // paused is not marked for restart.
            VideoPlayerManager.getInstance().setEnabled(true);
        }
    }

    /**
     * Android throws when a view that still has a parent is added to another container, so this
     * detaches it first; a null view, or a parent that is not a ViewGroup, is left as it is.
     */
    protected void removeAdView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * A null code gives false; "AD_POSITION_WITHDRAW_BANNER_NATIVE" is in the set, so it gives
     * false; any other non-null code gives true.
     */
    protected boolean isColorBackgroundPosition(String code) {
        return code != null && !OWN_LAYOUT_POSITIONS.contains(code);
    }

    // ------------------------------------------------------------ AdChannel: loads

    @Override
    public void loadRewardVideo(AppCompatActivity activity, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        // activity is an AppCompatActivity, so Java picks the loadRewardAd overload that takes
        // AppCompatActivity over the one that takes Context; a network may override either
        // loadRewardAd or loadActivityRewardAd.
        loadRewardAd(activity, dsp, code, listener);
    }

    public void loadRewardAd(AppCompatActivity activity, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadActivityRewardAd(activity, dsp, code, listener);
    }

    public void loadActivityRewardAd(AppCompatActivity activity, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    /**
     * No chain here reaches this overload, so overriding only this one leaves loadRewardVideo
     * reporting no ad.
     */
    public void loadRewardAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadBanner(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        // Banners end in the same four-argument loadNativeAd as interstitials, so a network that
        // overrides loadNativeAd also answers banner loads unless it overrides an earlier hook.
        loadInterstitialAd(context, dsp, code, listener);
    }

    public void loadInterstitialAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadNativeAd(context, dsp, code, listener);
    }

    public void loadNativeAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadInterstitialVideo(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadInterstitialVideoAd(context, dsp, code, listener);
    }

    public void loadInterstitialVideoAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadVideoAd(context, dsp, code, listener);
    }

    public void loadVideoAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadIntegralWall(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadIntegralWallAd(context, dsp, code, listener);
    }

    public void loadIntegralWallAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadOpenScreen(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        // Open-screen loads pass through loadCachedAd and end in loadSplashAd.
        loadCachedAd(context, dsp, code, listener);
    }

    public void loadCachedAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadSplashAd(context, dsp, code, listener);
    }

    public void loadSplashAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    /**
     * Empty, never calls the listener, and no other method here calls it.
     */
    public void preloadSplashAd(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
    }

    @Override
    public void loadRecommendationWall(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        loadAppWall(context, dsp, code, listener);
    }

    public void loadAppWall(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadNativeAds(Context context, AdConfigDspItem dsp, String code, int count, MultiPriceAdListener listener) {
        // This is the five-argument loadNativeAd with count, separate from the four-argument one
        // that ends the banner chain; it ends in loadAdWithListener.
        loadNativeAd(context, dsp, code, count, listener);
    }

    public void loadNativeAd(Context context, AdConfigDspItem dsp, String code, int count, MultiPriceAdListener listener) {
        loadAdWithListener(context, dsp, code, count, listener);
    }

    public void loadAdWithListener(Context context, AdConfigDspItem dsp, String code, int count, MultiPriceAdListener listener) {
        noAd(listener);
    }

    /** Preloads count native ads without a listener. */
    public void requestNativeAd(Context context, AdConfigDspItem dsp, String code, int count) {
        // There is no listener to answer, so the empty loadAd default drops the request without
        // any reply.
        loadAd(context, dsp, code, count);
    }

    public void loadAd(Context context, AdConfigDspItem dsp, String code, int count) {
    }

    // ------------------------------------------------------------ AdChannel: shows

    @Override
    public void showRewardAd(BaseActivity activity, MPAdItem item, String code, AdCallback2 callback) {
        // The arguments swap order: the interface passes item then code, and the hook takes code
        // then item.
        showLoadedRewardAd(activity, code, item, callback);
    }

    public void showLoadedRewardAd(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showIntegralWall(BaseActivity activity, String code, AdCallback2 callback) {
        // No hook sits in between, so a network must override showIntegralWall itself to show a
        // wall.
        noAd(callback);
    }

    @Override
    public void showInterstitial(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        // The BaseActivity is passed as a plain Context, so showInterstitialAd and showAdItem can
        // also be called with a non-activity Context.
        showInterstitialAd(activity, code, item, callback);
    }

    public void showInterstitialAd(Context context, String code, MPAdItem item, AdCallback2 callback) {
        showAdItem(context, code, item, callback);
    }

    public void showAdItem(Context context, String code, MPAdItem item, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showInterstitialVideo(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        showInterstitialVideoAd(activity, code, item, callback);
    }

    public void showInterstitialVideoAd(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        showAdWithCallback(activity, code, item, callback);
    }

    public void showAdWithCallback(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showSplash(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        showSplashAd(activity, code, item, callback);
    }

    public void showSplashAd(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showAppWall(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        showWallAd(activity, code, item, callback);
    }

    public void showWallAd(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void bindNativeAd(Context context, MPAdItem item, String code, BaseViewHolder holder) {
        // This path has no callback, so the empty bindAdView default leaves the holder unchanged
        // and reports nothing.
        bindNativeItem(context, item, code, holder);
    }

    public void bindNativeItem(Context context, MPAdItem item, String code, BaseViewHolder holder) {
        bindAdView(context, item, code, holder);
    }

    public void bindAdView(Context context, MPAdItem item, String code, BaseViewHolder holder) {
    }

    @Override
    public void showNativeAd(Context context, String code, MPAdItem item, View view, FrameLayout container, AdCallback2 callback) {
        showAdInLayout(context, code, item, view, container, callback);
    }

    public void showAdInLayout(Context context, String code, MPAdItem item, View view, FrameLayout container, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showNativeAd(Context context, String code, View view, FrameLayout container, AdCallback2 callback) {
        // The overload without an item ends in showBannerAdWithView, not in showAdInLayout, which
        // the item overload uses.
        showNativeWithView(context, code, view, container, callback);
    }

    public void showNativeWithView(Context context, String code, View view, FrameLayout container, AdCallback2 callback) {
        showBannerAdWithView(context, code, view, container, callback);
    }

    public void showBannerAdWithView(Context context, String code, View view, FrameLayout container, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void showInFrame(Context context, String code, FrameLayout container, AdCallback2 callback) {
        // showInFrame and showAd both end in showNativeInLayout, so overriding it or showBannerAd
        // serves both entry points.
        showNativeInLayout(context, code, container, callback);
    }

    @Override
    public void showAd(Context context, String code, FrameLayout container, AdCallback2 callback) {
        showNativeInLayout(context, code, container, callback);
    }

    public void showNativeInLayout(Context context, String code, FrameLayout container, AdCallback2 callback) {
        showBannerAd(context, code, container, callback);
    }

    public void showBannerAd(Context context, String code, FrameLayout container, AdCallback2 callback) {
        noAd(callback);
    }

    @Override
    public void refreshBanner(Context context, BannerAdRequest request) {
        requestBanner(context, request);
    }

    public void requestBanner(Context context, BannerAdRequest request) {
        // onLoadFail makes the BannerAdRequest ask its next unit's channel, or fail its callback
        // once no unit is left, so a network without banners passes the request on. request must
        // not be null.
        request.onLoadFail();
    }

    // ------------------------------------------------------------ life of the ads

    public void setSpecialView(View view) {
    }

    public void prepareAd(AppCompatActivity activity, String code) {
    }

    public void onResumeAd(AppCompatActivity activity, String code) {
    }

    public void onActivityDestroy(AppCompatActivity activity, String code) {
    }

    public void releaseAd(BaseActivity activity, String code, AdCallback2 callback) {
    }

    public void destroyAd(String code) {
    }

    /**
     * The activity is dropped, so overriding the one-argument destroyAd also covers this overload.
     */
    public void destroyAd(AppCompatActivity activity, String code) {
        destroyAd(code);
    }

    public void clearPlacements(String code) {
    }
}
