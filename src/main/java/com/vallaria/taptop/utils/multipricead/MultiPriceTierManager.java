/*
 * Loads ads for one tier of a virtual code and links to the next tier, so a chain of instances
 * tries tiers in order. loadTier serves this tier's cache if it has one. Otherwise it draws a DSP
 * entry by weight, skips it while its no-fill count is above the retry limit, and calls the
 * AdChannel load method that matches the placement type. Failures move on to the next tier, which
 * getNextTierManager builds on first use. Loaded ads are stored in cachedAds under the placement
 * code, and the find methods search the chain of tiers already built.
 */
package com.vallaria.taptop.utils.multipricead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.ad.MPTierItem;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.utils.ad.AdChannel;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPriceTierManager {
    /**
     * A loading flag shared by this tier's loads and callbacks. It starts true, so a tier that has
     * never loaded still counts as loading in isLoading. It is set when a load starts and cleared
     * by the first result.
     */
    final Boolean[] loadingFlags = {true};
    private MPTierItem tierItem;
    private ArrayList<AdConfigDspItem> dspList;
    /**
     * This tier's position in virtualCode's tier list; the root is 0 and each next tier adds 1.
     */
    int tierIndex;
    private MPVirtualCodeItem virtualCode;
    String placementCode;
    /**
     * The outer key is the placement code; since an instance has one placementCode, only one inner
     * map is used.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, MPAdItem>> cachedAds =
            new ConcurrentHashMap();

    /**
     * Built lazily by getNextTierManager. The find methods and isLoading follow only this field,
     * so tiers that were never built are not searched.
     */
    private MultiPriceTierManager nextTierManager;
    /**
     * Counts failed loads for each DSP position code in this tier, and initTier seeds each DSP
     * with 0. It is package-private so that NoFillCooldownTimer can reset it.
     */
    ConcurrentHashMap<String, Integer> cooldowns = new ConcurrentHashMap();

    /**
     * The pick comes only from this tier's DSP list; a missing or empty list gives the type-0
     * item.
     */
    public AdConfigDspItem selectDspItem(final Context context, String positionCode) {
        if ((dspList != null) && (dspList.size() > 0)) {
            return MultiPriceAdManager.selectByProbability(dspList);
        }
        return MultiPriceAdManager.createEmptyItem();
    }

    /**
     * Creates the next tier once, and only when virtualCode lists a tier at tierIndex + 1; for the
     * last tier this returns null.
     */
    public MultiPriceTierManager getNextTierManager() {
        if (nextTierManager == null) {
            int nextTierIndex = tierIndex + 1;
            if (virtualCode.getTier().size() > nextTierIndex) {
                nextTierManager = new MultiPriceTierManager();
                nextTierManager.initTier(virtualCode, nextTierIndex);
            }
        }
        return nextTierManager;
    }

    /**
     * Returns this tier's map if it is non-empty, otherwise the first non-empty map further down
     * the built chain, or null.
     */
    public ConcurrentHashMap<String, MPAdItem> findCachedAds() {
        if ((cachedAds.get(placementCode) != null) && (cachedAds.get(placementCode).size() > 0)) {
            return cachedAds.get(placementCode);
        }
        if (nextTierManager != null) {
            return nextTierManager.findCachedAds();
        }
        return null;
    }

    /**
     * Matches only the tier whose index equals level; every other tier passes the search down.
     */
    public ConcurrentHashMap<String, MPAdItem> findCachedAdsAtLevel(int level) {
        if (tierIndex - level == 0 && (cachedAds.get(placementCode) != null) && (cachedAds.get(placementCode).size() > 0)) {
            Logger.d("adtype hasCache 第" + level + "层有缓存");
            return cachedAds.get(placementCode);
        }
        if (nextTierManager != null) {
            return nextTierManager.findCachedAdsAtLevel(level);
        }
        return null;
    }

    /**
     * Returns the shallowest non-empty tier whose index is at most level. Example with level 1: if
     * tier 0 is empty and tier 1 holds ads, tier 1 is returned; tier 2 never matches.
     */
    public ConcurrentHashMap<String, MPAdItem> findCachedAdsWithinLimit(int level) {
        if (tierIndex - level <= 0 && (cachedAds.get(placementCode) != null) && (cachedAds.get(placementCode).size() > 0)) {
            Logger.d("adtype hasCacheLimitLevel 第" + level + "层有缓存");
            return cachedAds.get(placementCode);
        }
        if (nextTierManager != null) {
            return nextTierManager.findCachedAdsWithinLimit(level);
        }
        return null;
    }


    public ConcurrentHashMap<String, MPAdItem> getOwnCachedAds() {
        if ((cachedAds.get(placementCode) != null) && (cachedAds.get(placementCode).size() > 0)) {
            return cachedAds.get(placementCode);
        }
        return null;
    }

    /**
     * True when this tier or any built tier below it has its flag set.
     */
    public boolean isLoading() {
        if (loadingFlags[0]) {
            return true;
        }
        if (nextTierManager != null) {
            return nextTierManager.isLoading();
        }
        return false;
    }

    /**
     * Checks run in this order: a preload with cache size below 1, this tier's own cache, the
     * maxKeyTierIndex fallback, a null listener, the DSP pick, the cooldown, and then the actual
     * load. Each step that gives up on this tier may pass the same listener and preload flag on to
     * the next tier.
     */
    public void loadTier(boolean isPreload, final MultiPriceAdListener listener) {
        if (listener == null) {
            Logger.d("adtype OnLoadMultipriceAdListener == null");
        }
        // A preload for a code that caches nothing ends at once with onAdResult(false).
        if ((isPreload) && (virtualCode.getCacheSize() < 1)) {
            Logger.d("adtype isPreload && codeItem.getCacheSize() < 1");
            if (listener != null) {
                listener.onAdResult(false);
            }
            return;
        }
        ConcurrentHashMap<String, MPAdItem> cache = getOwnCachedAds();
        // With a null listener a cache hit is not served.
        if ((cache != null) && (cache.size() > 0) && (listener != null)) {
            Logger.d("adtype 第" + tierIndex + "层有缓存 直接展示 " + placementCode);
            listener.onAdsLoaded(cache);
            return;
        }
        // From tier index maxKeyTierIndex onward, a cache already held anywhere in the built chain
        // is served instead of loading. Example with maxKeyTierIndex 2: tier 1 gives 1 + 1 - 2 = 0
        // and loads as usual, while tier 2 gives 1 and checks the cache first. A value of 0 turns
        // this check off.
        if ((virtualCode.getMaxKeyTierIndex() > 0) && (tierIndex + 1 - virtualCode.getMaxKeyTierIndex() > 0)) {
            Logger.d("adtype 第" + tierIndex + "层 已超过 maxKeyTierIndex 限制");
            ConcurrentHashMap<String, MPAdItem> cacheTop = findCachedAds();
            if ((cacheTop != null) && (cacheTop.size() > 0)) {
                if (listener != null) {
                    Logger.d("adtype 下面所有层中某层有缓存 直接展示");
                    listener.onAdsLoaded(cacheTop);
                    return;
                }
            } else {
                Logger.d("adtype 下面所有层中没有缓存 继续执行原有逻辑，触发下载");
            }
        }
        // A load needs the listener's context, so without a listener nothing is loaded.
        if (listener == null) {
            return;
        }
        AdConfigDspItem adChannelType = selectDspItem(listener.getContext(), placementCode);
        // No channel was picked. Control falls to the next tier when isTierAvailable is false, or
        // the last tier reports onAdResult(false).
        if (adChannelType.getAdType_pri() == 0) {
            Logger.d("adtype adChannelType.getAdType_pri() == AdChannelType.AD_CHANNEL_ERR");
            // getNextTierManager is called first so that it builds the next tier, which sets the
            // nextTierManager field used below.
            if ((getNextTierManager() != null) && (MultiPriceAdManager2.getInstance().isTierAvailable(placementCode, tierIndex) == false)) {
                Logger.d("adtype 第" + tierIndex + "层下载失败，触发下层下载 AD_CHANNEL_ERR " + placementCode);
                nextTierManager.loadTier(isPreload, listener);
            } else if ((getNextTierManager() == null) && (listener != null)) {
                listener.onAdResult(false);
            }
            return;
        }
        // The cooldown starts once the failure count is above noFillRetry. Example with
        // noFillRetry 2: after failures counted as 1, 2 and 3, this check sees 3 > 2, skips this
        // tier and starts the reset timer.
        if (cooldowns.get(adChannelType.getDspPositionCode()).intValue() > adChannelType.getNoFillRetry()) {
            Logger.d("adtype MPTierManager 第" + tierIndex + "层 累计失败次数到达" +
                    adChannelType.getNoFillRetry() + "次 触发冷却 冷却时间：" + adChannelType.getNoFillExpire() +
                    "s");
            if (getNextTierManager() != null) {
                Logger.d("adtype MPTierManager触发下层下载 1");
                nextTierManager.loadTier(isPreload, listener);
            } else if (listener != null) {
                listener.onAdResult(true);
            }
            // The timer is built on the main looper thread and resets this DSP's count after
            // noFillExpire seconds. Every loadTier call that reaches this branch posts another
            // timer.
            new Handler(Looper.getMainLooper()).post(() -> new NoFillCooldownTimer(
                    MultiPriceTierManager.this,
                    adChannelType.getNoFillExpire() * 1000L,
                    adChannelType.getNoFillExpire() * 1000L,
                    adChannelType).start());

            return;
        }
        // A type with no channel, such as 6, gives null, and no load starts.
        final AdChannel sdk = MultiPriceAdManager.getChannelByAdType(adChannelType.getAdType_pri());
        if (sdk != null) {
            // Marks this tier as busy, so isLoading called on tiers above it sees the load, and so
            // only the first result of this load takes the fallback branch below.
            loadingFlags[0] = true;

            final MultiPriceAdListener layerListener = new MultiPriceAdListener() {
                @Override
                public Context getContext() {
                    return listener.getContext();
                }

                @Override
                public void onAdResult(boolean error) {
                    // stays true only when this tier is the last one and reports the failure itself
                    boolean reportedHere = true;
                    // A false result counts as one more no-fill for this DSP; a true result leaves
                    // the count unchanged.
                    if (!error) {
                        Integer currentFailCount = cooldowns.get(adChannelType.getDspPositionCode
                                ());
                        if (currentFailCount == null) {
                            currentFailCount = 0;
                        } else {
                            currentFailCount = currentFailCount + 1;
                        }
                        cooldowns.put(adChannelType.getDspPositionCode(), currentFailCount);
                    }
                    // Only the first result after the load started decides the fallback. A later
                    // result for the same load finds the flag cleared, and only the final check
                    // below applies to it.
                    if (loadingFlags[0]) {
                        loadingFlags[0] = false;
                        if ((getNextTierManager() != null) && (MultiPriceAdManager2.getInstance().isTierAvailable(placementCode, tierIndex) == false)) {
                            Logger.d("adtype 第" + tierIndex + "层下载失败，真正触发下层下载 " + placementCode);
                            nextTierManager.loadTier(isPreload, listener);
                            reportedHere = false;
                        } else if (getNextTierManager() == null) {
                            if (listener != null) {
                                Logger.d("adtype MPTierManager 回调 onLoadFail 第" + tierIndex + "层 " + placementCode);
                                listener.onAdResult(error);
                            }
                        } else {
                            reportedHere = false;
                        }
                    } else {
                        Logger.d("adtype loadAdStart[0]==false");
                        reportedHere = false;
                    }
                    // This covers the last tier: a false result not reported above still reaches
                    // the listener once no tier in the chain is loading.
                    if ((!error) && (!reportedHere) && (getNextTierManager() == null) && (!isLoading()) && (listener != null)) {
                        listener.onAdResult(error);
                    }
                }

                // Clears the busy flag and merges the batch into this tier's cache. The listener
                // gets the batch itself, not the merged map, and a null or empty batch is still
                // forwarded.
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {
                    if (loadingFlags[0]) {
                        loadingFlags[0] = false;
                        Logger.d("adtype 第" + tierIndex + "层 下载成功 loadAdStart[0] = false");
                    }
                    if ((adItemList != null) && (adItemList.size() > 0)) {
                        Logger.d("adtype multiprice " + placementCode +
                                " onLoaded " + adItemList.size());
                        if (cachedAds.get(placementCode) == null) {
                            cachedAds.put(placementCode, adItemList);
                        } else {
                            cachedAds.get(placementCode).putAll(adItemList);
                        }
                    }
                    Logger.d("adtype 第" + tierIndex + "层下载成功 " + placementCode);
                    if (listener != null) {
                        Logger.d("adtype 第" + tierIndex + "层下载成功 通知MPCodeManager " + placementCode);
                        listener.onAdsLoaded(adItemList);
                    }
                }
            };
            // When adTimeout is positive, a LayerCountdownTimer of that many seconds is started on
            // the main looper with the same layer listener.
            if (adChannelType.getAdTimeout() > 0) {
                Logger.d("adtype MPTierManager 2");
                new Handler(Looper.getMainLooper()).post(() -> new LayerCountdownTimer(
                        MultiPriceTierManager.this,
                        adChannelType.getAdTimeout() * 1000L,
                        adChannelType.getAdTimeout() * 1000L,
                        layerListener).start());
            }
            Logger.d("adtype MPTierManager 触发下载 " + tierIndex);
            // The load call is chosen by placement type. Reward video needs the listener's context
            // to be an AppCompatActivity, or the cast throws.
            if (MultiPriceAdManager.isRewardVideoPosition(placementCode)) {
                sdk.loadRewardVideo((AppCompatActivity) listener.getContext(), adChannelType, placementCode,
                        layerListener);
            } else if (MultiPriceAdManager.isBannerPosition(placementCode)) {
                sdk.loadBanner(listener.getContext(), adChannelType, placementCode, layerListener);
            } else if (MultiPriceAdManager.isInterstitialVideoPosition(placementCode)) {
                sdk.loadInterstitialVideo(listener.getContext(), adChannelType, placementCode, layerListener);
            } else if (MultiPriceAdManager.isIntegralWallPosition(placementCode)) {
                sdk.loadIntegralWall(listener.getContext(), adChannelType, placementCode, layerListener);
            } else if (MultiPriceAdManager.isOpenScreenPosition(placementCode)) {
                sdk.loadOpenScreen(listener.getContext(), adChannelType, placementCode, layerListener);
            } else if (MultiPriceAdManager.isRecommendationWallPosition(placementCode)) {
                sdk.loadRecommendationWall(listener.getContext(), adChannelType, placementCode, layerListener);
            } else {
                // Any other placement loads native ads: cacheSize of them for a preload, otherwise
                // 2.
                sdk.loadNativeAds(listener.getContext(), adChannelType, placementCode, isPreload ?
                                virtualCode.getCacheSize() : 2,
                        layerListener);
            }
            // Records the DSP position code for this placement once the load has been started.
            MultiPriceAdManager2.getInstance().putAdValue(placementCode,
                    adChannelType.getDspPositionCode());
        }
    }

    /**
     * Copies this tier's settings from val. A null val, or a tier list too short for tierIndex,
     * leaves placementCode or dspList unset. Calling this again keeps any counts already in
     * cooldowns.
     */
    public void initTier(MPVirtualCodeItem val, int tierIndex) {
        virtualCode = val;
        this.tierIndex = tierIndex;
        if (val != null) {
            placementCode = val.getCode();
            if ((val.getTier() != null) && (val.getTier().size() > tierIndex)) {
                tierItem = (MPTierItem) val.getTier().get(tierIndex);
                this.dspList = tierItem.getDsp();
            }
        }
        if (dspList != null) {
            for (AdConfigDspItem dsp : dspList) {
                if (cooldowns.get(dsp.getDspPositionCode()) == null) {
                    cooldowns.put(dsp.getDspPositionCode(), 0);
                }
            }
        }
    }
}
