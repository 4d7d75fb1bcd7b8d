/*
 * Runs ad loading for one virtual code through a chain of tier managers that starts at tier 0. It
 * serves cached ads when it can and otherwise starts a tier load. setCodeItem must be called
 * before the first loadAd or preloadAd, because those build the root tier once from that code
 * item. The cache queries and preloadIfUncached use the root directly, so they need one of those
 * calls first. The loadingLocked flag lets only one tier load run at a time; a second loadAd that
 * arrives while it is set waits on an 8-second timer and then reports whatever tier 0 holds.
 */
package com.vallaria.taptop.utils.multipricead;

import android.content.Context;
import android.os.CountDownTimer;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPriceCodeManager {

    /**
     * Set while a tier load started by loadAd is running. It is cleared by that load's callbacks,
     * by any preload result and by the wait timer.
     */
    private boolean loadingLocked = false;
    /**
     * How many milliseconds a blocked loadAd waits before it unlocks and reads tier 0.
     */
    private static final long loadTimeoutMs = 8000L;
    private MPVirtualCodeItem codeItem;
    private String tag;
    private MultiPriceTierManager tierManager;
    private MultiPriceAdListener currentLoadListener;

    /**
     * Builds the tier-0 manager only once, so later code item changes do not rebuild it.
     */
    private void ensureTierManager() {
        if (tierManager == null) {
            tierManager = new MultiPriceTierManager();
            tierManager.initTier(codeItem, 0);
        }
    }

    /**
     * Starts a preload only when tier 0 itself holds nothing; ads cached in deeper tiers do not
     * prevent it.
     */
    public void preloadIfUncached(Context context) {
        ConcurrentHashMap<String, MPAdItem> cache = tierManager.findCachedAdsAtLevel(0);
        if (cache == null || cache.size() == 0) {
            preloadAd(context);
        }
    }

    /**
     * Removes and returns one ad from the first non-empty tier map, searching from tier 0 down
     * through the tiers already built. Which entry comes first follows ConcurrentHashMap iteration
     * order, not load order. Returns null when nothing is cached.
     */
    public MPAdItem takeCachedAd(Context context) {
        ConcurrentHashMap<String, MPAdItem> ads = tierManager.findCachedAds();
        MPAdItem template = null;
        if (ads != null && ads.size() > 0) {
            Map.Entry<?, ?> entry = ads.entrySet().iterator().next();
            if (entry != null) {
                template = ads.remove((String) entry.getKey());
            }
        }
        return template;
    }


    public MultiPriceAdListener getLoadListener() {
        return currentLoadListener;
    }

    /**
     * True when any tier already built holds an ad.
     */
    public boolean hasCache() {
        ConcurrentHashMap<String, MPAdItem> cache = tierManager.findCachedAds();
        return cache != null && cache.size() > 0;
    }

    /**
     * True only when the tier whose index equals level holds an ad.
     */
    public boolean hasCacheAtLevel(int level) {
        ConcurrentHashMap<String, MPAdItem> cache = tierManager.findCachedAdsAtLevel(level);
        return cache != null && cache.size() > 0;
    }

    /**
     * True when any tier with an index at or below level holds an ad.
     */
    public boolean hasCacheWithinLimit(int level) {
        ConcurrentHashMap<String, MPAdItem> cache = tierManager.findCachedAdsWithinLimit(level);
        return cache != null && cache.size() > 0;
    }

    /**
     * Serves tier 0's own cache at once. A miss there starts a new load even if deeper tiers hold
     * ads; the result delivered after the load is the first non-empty cache across all tiers.
     */
    public void loadAd(final MultiPriceAdListener listener) {
        ensureTierManager();

        ConcurrentHashMap<String, MPAdItem> cache = tierManager.getOwnCachedAds();
        if (cache != null && cache.size() > 0) {
            Logger.d("adtype MPCodeManager 第0层有缓存 直接展示 " + tag);
            if (listener != null) {
                listener.onAdsLoaded(cache);
                Logger.d("adtype MPCodeManager 有缓存");
            }
        } else {
            // a positive counter means a result has already been delivered
            final AbstractAdListener listener2 = new AbstractAdListener() {
                @Override
                public void onAdResult(boolean error) {
                    Logger.d("adtype MPCodeManager doListener:" + this.hashCode() + ";" +
                            "TAG:" + counter);
                    // Once either callback has run, later calls from the tier load, a preload or
                    // the wait timer are dropped.
                    if (counter > 0) {
                        return;
                    }
                    counter = 400;
                    if (listener != null) {
                        listener.onAdResult(error);
                    }
                    Logger.d("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" + counter);
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {
                    Logger.d("adtype MPCodeManager doListener:" + this.hashCode() + ";" +
                            "TAG:" + counter);
                    if (counter > 0) {
                        return;
                    }
                    this.counter = 200;
                    Logger.d("adtype MPCodeManager onLoaded 1 " + tag);
                    // The loaded batch is not used directly. The listener gets the first non-empty
                    // cache from tier 0 down, which includes a non-empty batch because the tier
                    // stores it before calling back.
                    ConcurrentHashMap<String, MPAdItem> cache = tierManager.findCachedAds();
                    if (cache != null && cache.size() > 0) {
                        Logger.d("adtype MPCodeManager onLoaded 2 " + tag);
                        if (listener != null) {
                            Logger.d("adtype MPCodeManager onLoaded 3 " + tag);
                            listener.onAdsLoaded(cache);
                        }
                    } else {
                        // A load that reported success but left every tier empty is passed on as
                        // onAdResult(false).
                        Logger.d("adtype MPCodeManager onLoaded 4 " + tag);
                        if (listener != null) {
                            listener.onAdResult(false);
                        }
                    }
                    Logger.d("adtype MPCodeManager doListener:" + this.hashCode() + ";TAG:" +
                            counter);
                }
            };

            // Stored so that preloadAd results also reach this wrapper, where the counter still
            // allows only one delivery.
            currentLoadListener = listener2;

            Logger.d("adtype 第 0 层无缓存");
            Logger.d("adtype isLoadingLocked = " + loadingLocked);
            // Only one tier load runs at a time; a caller that arrives while the flag is set takes
            // the timer branch below.
            if (loadingLocked == false) {
                loadingLocked = true;
                Logger.d("adtype MPCodeManager doListener:" + listener2.hashCode() + ";TAG:" +
                        listener2.counter);
                // Forwards each result to the wrapper and clears the lock afterwards.
                MultiPriceAdListener listener3 = new MultiPriceAdListener() {
                    public Context getContext() {
                        return listener.getContext();
                    }

                    public void onAdResult(boolean error) {
                        Logger.d("adtype onLoadFail isLoadingLocked = false  fromCountDown: " +
                                error);
                        listener2.onAdResult(error);
                        loadingLocked = false;
                    }

                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {
                        Logger.d("adtype MPCodeManager onLoaded 0");
                        listener2.onAdsLoaded(adItemList);
                        // The lock is cleared only after forwarding, so a loadAd made from inside
                        // the callback still sees it set and goes to the timer branch.
                        loadingLocked = false;
                        Logger.d("adtype onLoaded isLoadingLocked = false");
                    }
                };

                Logger.d("adtype 触发层级下载");
                tierManager.loadTier(false, listener3);
            } else {
                // A one-shot wait of loadTimeoutMs. When it ends, the lock is cleared whether or
                // not the running load has finished, and the wrapper gets tier 0's cache, or
                // onAdResult(true) if tier 0 is empty.
                new CountDownTimer(MultiPriceCodeManager.loadTimeoutMs,
                        MultiPriceCodeManager.loadTimeoutMs) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        loadingLocked = false;
                        Logger.d("adtype 倒计时结束 isLoadingLocked置为false");
                        ConcurrentHashMap<String, MPAdItem> firstTierCache =
                                tierManager.findCachedAdsAtLevel(0);
                        if (firstTierCache != null && firstTierCache.size() > 0) {
                            listener2.onAdsLoaded(firstTierCache);
                        } else {
                            listener2.onAdResult(true);
                        }

                    }
                }.start();
            }
        }
    }

    /**
     * Loads tier 0 as a preload, which ends at once with onAdResult(false) when the code's cache
     * size is below 1. Either result clears loadingLocked, even while a load started by loadAd is
     * still running.
     */
    public void preloadAd(final Context context) {
        Logger.d("adtype 触发预加载 " + tag);
        ensureTierManager();
        tierManager.loadTier(true, new MultiPriceAdListener() {
            public Context getContext() {
                return context;
            }

            public void onAdResult(boolean error) {
                Logger.d("adtype MPCodeManager preloadAd onLoadFail " + tag);
                loadingLocked = false;
                // Only a false result is passed on; a true one is just logged.
                if (currentLoadListener != null && !error) {
                    Logger.d("adtype MPCodeManager preloadAd 回调 onLoadFail " + tag);
                    currentLoadListener.onAdResult(error);
                }
            }

            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItemList) {
                Logger.d("adtype MPCodeManager preloadAd onLoaded");
                loadingLocked = false;
                // currentLoadListener may be a wrapper from an earlier loadAd that has already
                // delivered, in which case it drops this batch.
                if (currentLoadListener != null) {
                    currentLoadListener.onAdsLoaded(adItemList);
                } else {
                    Logger.d("adtype MPCodeManager preloadAd currentLoadListener == null " + tag);
                }
            }

        });
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCodeItem(MPVirtualCodeItem codeItem) {
        this.codeItem = codeItem;
    }

    /**
     * Replaces the listener that preload results go to. The next loadAd that misses tier 0
     * overwrites it.
     */
    public void setLoadListener(MultiPriceAdListener listener) {
        this.currentLoadListener = listener;
    }
}
