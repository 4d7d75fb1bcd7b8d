/*
 * Singleton entry point for multi-price ads. It maps a raw placement code to a normalized group
 * code and lazily builds one MultiPriceCodeManager per group from the stored
 * "AD_CONFIG_MULTIPRICE" JSON. It then hands loading, caching and cache queries to that manager.
 * directShowAd takes an already-loaded MPAdItem and dispatches it to the AdChannel method that
 * matches the placement's category. The instance also holds the Tapjoy connection setup, a
 * code-to-string value map, the current tag, and two show-result callbacks that callers set and
 * read.
 */
package com.vallaria.taptop.utils.multipricead;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.utils.ad.AdCallback;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdChannel;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

public class MultiPriceAdManager2 {

    // 多价位代码组（key: 广告位代码, value: MultiPriceCodeManager）
    private LinkedHashMap<String, MultiPriceCodeManager> adGroups = new LinkedHashMap<>();
    /**
     * Free-form string values stored by putAdValue and read by getAdValue, keyed by whatever tag
     * the caller uses.
     */
    private HashMap<String, String> adValues = new HashMap<>();
    private static final long MB_BYTES = 1024L * 1024L;

    /**
     * Primary show-result listener; onShowResult forwards to it and clears it after a final
     * result.
     */
    private ShowResultCallback showCallback;
    private String currentTag;

    /**
     * Returns null when no value was put for this code.
     */
    public String getAdValue(String code) {
        return adValues.get(code);
    }

    /**
     * 初始化Tapjoy
     */
    private void initTapjoy(Context context, InitListener initListener) {
        // Tapjoy logging is always turned off.
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", String.valueOf(false));
        // The user ID is added only when one exists, so anonymous users connect without it.
        if (!StringUtils.isEmpty(UserPrefs.getUserId())) {
            connectFlags.put("TJC_OPTION_USER_ID", UserPrefs.getUserId());
        }
        // Both onConnectSuccess and onConnectFailure call onInitSuccess, so callers continue their
        // startup even when Tapjoy fails to connect.
        Tapjoy.connect(context, Config.offerwallKey, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Logger.d("adtype tapjoy onConnectSuccess");
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
            }

            @Override
            public void onConnectFailure() {
                Logger.d("adtype tapjoy onConnectFailure");
                // 连接失败时同样回调初始化完成
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
            }
        });
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * concurrent first calls from creating two instances.
     */
    public static MultiPriceAdManager2 getInstance() {
        if (instance == null) {
            synchronized (MultiPriceAdManager2.class) {
                if (instance == null) {
                    instance = new MultiPriceAdManager2();
                }
            }
        }
        return instance;
    }

    private static volatile MultiPriceAdManager2 instance;

    /**
     * 初始化SDK
     */
    public void initSdk(AppCompatActivity appCompatActivity, InitListener initListener) {
        initTapjoy(appCompatActivity, initListener);
    }

    /**
     * This does not create a group, so it does nothing until showAdInternal or refreshAd has built
     * one for this code.
     */
    public void preloadAd(Context context, String placementCode) {
        placementCode = normalizePosition(placementCode);
        MultiPriceCodeManager codeGroup = adGroups.get(placementCode);
        if (codeGroup == null) {
            return;
        }
        codeGroup.preloadIfUncached(context);
    }

    public void showAd(Context context, String placementCode, MultiPriceAdListener listener) {
        showAdWithPositionFlag(context, placementCode, false, listener);
    }

    public void showAdWithPositionFlag(Context context, String placementCode, boolean skipNormalize, MultiPriceAdListener listener) {
        showAdInternal(context, placementCode, skipNormalize, true, listener);
    }

    /**
     * Flow: normalize the code unless skipNormalize is set, optionally log analytics event 10100
     * with the code, build the group if needed, then hand the listener to the group's loadAd.
     */
    public void showAdInternal(Context context, String placementCode, boolean skipNormalize, boolean logAnalytics, MultiPriceAdListener listener) {
        Logger.d("adtype " + "MultiPriceAdManager showAd " + placementCode);

        // With skipNormalize set, the caller's code is used as the group key exactly as given.
        if (!skipNormalize) {
            placementCode = normalizePosition(placementCode);
        }

        if (logAnalytics) {
            // The lambda needs an effectively final copy because placementCode may have been
            // reassigned above.
            String finalPlacementCode = placementCode;
            Analytics.logEventBlock(10100, bundle -> {
                bundle.putString("code", finalPlacementCode);
            });
        }

        // 如果未创建分组，则进行创建
        loadGroup(context, placementCode);

        // 获取该广告位对应的MultiPriceCodeManager
        MultiPriceCodeManager currentGroup = adGroups.get(placementCode);
        // No group means the config has no matching code or that code has no tiers; the listener
        // then gets a failure at once.
        if (currentGroup == null) {
            Logger.d("adtype " + "MultiPriceAdManager 1");
            if (listener != null) {
                listener.onAdResult(false);
            }
            return;
        }

        // 展示广告或加载广告
        if (listener != null) {
            // Without a listener the group is still created above, but no load is started.
            Logger.d("adtype " + "MultiPriceAdManager 2");
            currentGroup.loadAd(listener);
        }
    }

    /**
     * Only reports whether the group already holds a cached ad; it never creates a group or starts
     * a load.
     */
    public boolean isReady(String placementCode) {
        String normalizedCode = normalizePosition(placementCode);
        MultiPriceCodeManager codeGroup = adGroups.get(normalizedCode);
        if (codeGroup == null) {
            return false;
        }
        return codeGroup.hasCache();
    }

    /**
     * Passes the raw code on without normalizing it.
     */
    public void resetPosition(String s) {
        MultiPriceAdManager.getInstance().releaseCachedAd(s);
    }

    /**
     * The callback must be non-null, because onFail is called on it without a check when the code
     * has no tiered config.
     */
    public void requestBanner(Context context, String placementCode, AdCallback callback) {
        MPVirtualCodeItem codeItem = getVirtualCodeItem(placementCode);
        if (codeItem == null) {
            callback.onFail();
            return;
        }
        new BannerAdRequest(context, placementCode, codeItem, callback).load();
    }

    public void onReserved(String s) {
    }

    public boolean isTapjoySupported() {
        // The config value is a minimum SDK_INT. For example, "21" on SDK_INT 30 gives 30-21=9 >=
        // 0, so true; on SDK_INT 19 it gives false. With no config or an empty value, the result
        // is true.
        CommonConfigItem tapConfig = UserPrefs.getCommonConfig(
                App.getInstance(), "DICT_AD_TAPJOY_ANDROID_MINIMUM_VERSION");
        if (tapConfig != null) {
            String minVersion = tapConfig.getValue();
            if (!StringUtils.isEmpty(minVersion)) {
                // A non-numeric value throws NumberFormatException out of this method.
                int minVer = Integer.parseInt(minVersion);
                return (Build.VERSION.SDK_INT - minVer) >= 0;
            }
        }
        return true;
    }

    public void setSecondaryCallback(ShowResultCallback callback) {
        this.secondaryCallback = callback;
    }

    private ShowResultCallback secondaryCallback;
    /**
     * rawCode must be non-null, since equals is called on it. The checks run in order and the
     * first match wins.
     */
    private String normalizePosition(String rawCode) {
        // These three reward-video codes keep their own groups. They are checked before the
        // generic reward-video test would fold them into the content group.
        if (rawCode.equals("AD_POSITION_WHEEL_REWARD_VIDEO")
                || rawCode.equals("AD_POSITION_H5_GAME_REWARD_VIDEO")
                || rawCode.equals("AD_POSITION_SELF_DEVELOPED_GAME_REWARD_VIDEO")) {
            return rawCode;
        }
        if (MultiPriceAdManager.isRewardVideoPosition(rawCode)) {
            return "AD_POSITION_CONTENT_REWARD_VIDEO";
        }
        if (MultiPriceAdManager.isBannerPosition(rawCode)) {
            return "AD_POSITION_SINGLE_INTERSTITIAL";
        }
        if (MultiPriceAdManager.isIntegralWallPosition(rawCode)) {
            return "AD_POSITION_COMMON_INTEGRAL_WALL";
        }
        if (MultiPriceAdManager.isRecommendationWallPosition(rawCode)) {
            return "AD_POSITION_COMMON_RECOMMENDATION_WALL";
        }
        // These two native codes are reached only when none of the category checks above matched
        // them.
        if (rawCode.equals("AD_POSITION_WHEEL_NATIVE")
                || rawCode.equals("AD_POSITION_H5_GAME_NATIVE")) {
            return rawCode;
        }
        // Every other code, including unknown ones, shares the content native group.
        return "AD_POSITION_CONTENT_NATIVE";
    }

    /**
     * Returns the first config entry whose code matches and which has at least one tier, or null.
     * The lookup order is the in-memory list, then the blankj SharedPreferences store, then
     * SpUtils.
     */
    private MPVirtualCodeItem getVirtualCodeItem(String placementCode) {
        MPVirtualCodeItem result = null;
        ArrayList<MPVirtualCodeItem> cachedList = (ArrayList<MPVirtualCodeItem>)
                com.blankj.utilcode.util.CacheMemoryUtils.getInstance().get("AD_CONFIG_MULTIPRICE_LIST");
        if (cachedList == null) {
            String configJson = com.blankj.utilcode.util.SPUtils.getInstance().getString("AD_CONFIG_MULTIPRICE", "");
            if (StringUtils.isEmpty(configJson)) {
                // The fallback value is written back to the blankj store even when it is empty.
                configJson = (String) SpUtils.get(App.getInstance(), "AD_CONFIG_MULTIPRICE", "");
                com.blankj.utilcode.util.SPUtils.getInstance().put("AD_CONFIG_MULTIPRICE", configJson);
            }
            if (!StringUtils.isEmpty(configJson)) {
                // The parsed list is cached in memory, so later calls skip the JSON parse until
                // that cache entry is gone.
                cachedList = JsonUtils.parseList(configJson, MPVirtualCodeItem.class);
                com.blankj.utilcode.util.CacheMemoryUtils.getInstance().put("AD_CONFIG_MULTIPRICE_LIST", cachedList);
            }
        }
        if (cachedList != null && cachedList.size() > 0) {
            for (MPVirtualCodeItem item : cachedList) {
                // An entry with a matching code but no tiers is skipped, and the search goes on to
                // later entries.
                if (placementCode.equals(item.getCode())
                        && item.getTier() != null && item.getTier().size() > 0) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Passes a null holder; only the home video list native branch of directShowAd uses the
     * holder.
     */
    public void directShowAdWithoutHolder(Context context, String placementCode, FrameLayout container, MPAdItem adItem, AdCallback2 callback) {
        directShowAd(context, placementCode, container, adItem, null, callback);
    }

    /**
     * Every branch except native casts context to BaseActivity, so other contexts fail with
     * ClassCastException there. The category checks run in a fixed order, and a code that matches
     * several categories takes the first branch.
     */
    public void directShowAd(Context context, String placementCode, FrameLayout container, MPAdItem adItem, BaseViewHolder holder, AdCallback2 callback) {
        Logger.d("adtype " + "directShowAd " + placementCode);
        // A null item fails straight away; a null callback only logs.
        if (adItem == null) {
            Logger.d("adtype " + "directShowAd " + placementCode + " adItem == null");
            if (callback != null) {
                Logger.d("adtype " + "directShowAd " + placementCode + " listener.onError");
                callback.onFail();
            }else{
                Logger.d("adtype " + "directShowAd " + placementCode + " listener == null");
            }
            return;
        }
        if (MultiPriceAdManager.isRewardVideoPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " rewardad");
            // Reward video and integral wall send the normalized group code to the channel; the
            // other branches send the raw code.
            String normalizedCode = normalizePosition(placementCode);
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showRewardAd((BaseActivity) context, adItem, normalizedCode, callback);
            } else {
                Logger.d("adtype " + "rewardad adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else if (MultiPriceAdManager.isIntegralWallPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " IntegralWall");
            String normalizedCode = normalizePosition(placementCode);
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showIntegralWall((BaseActivity) context, normalizedCode, callback);
            } else {
                Logger.d("adtype " + "IntegralWall adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else if (MultiPriceAdManager.isBannerPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " Interstitial");
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showInterstitial((BaseActivity) context, placementCode, adItem, callback);
            } else {
                Logger.d("adtype " + "Interstitial adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else if (MultiPriceAdManager.isInterstitialVideoPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " InterstitialVideo");
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showInterstitialVideo((BaseActivity) context, placementCode, adItem, callback);
            } else {
                Logger.d("adtype " + "InterstitialVideo adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else if (MultiPriceAdManager.isOpenScreenPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " splash");
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showSplash((BaseActivity) context, placementCode, adItem, callback);
            } else {
                Logger.d("adtype " + "splash adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else if (MultiPriceAdManager.isRecommendationWallPosition(placementCode)) {
            Logger.d("adtype " + "directShowAd " + placementCode + " appwall");
            AdChannel channel = adItem.getChannelManager();
            if (channel != null) {
                channel.showAppWall((BaseActivity) context, placementCode, adItem, callback);
            } else {
                Logger.d("adtype " + "appwall adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        } else {
            Logger.d("adtype " + "directShowAd " + placementCode + " native");
            // Native ads look up their channel by the item's ad type instead of using the item's
            // own channel manager.
            AdChannel channel = MultiPriceAdManager.getChannelByAdType(adItem.getType());
            if (channel != null) {
                // The home video list binds the ad into the list holder, and the callback is not
                // passed for this code.
                if (placementCode.equals("AD_POSITION_HOME_VIDEO_LIST_NATIVE")) {
                    channel.bindNativeAd(context, adItem,
                            "AD_POSITION_HOME_VIDEO_LIST_NATIVE", holder);
                } else {
                    channel.showNativeAd(context, placementCode, adItem,
                            null, container, callback);
                }
            } else {
                Logger.d("adtype " + "native adChannelManager == null");
                if (callback != null) {
                    callback.onFail();
                }
            }
        }
    }

    public void putAdValue(String tag, String val) {
        adValues.put(tag, val);
    }

    public void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    /**
     * Unlike preloadAd, this creates the group if needed and calls preloadAd on it whether or not
     * a cached ad exists.
     */
    public void refreshAd(Context context, String placementCode) {
        String normalizedCode = normalizePosition(placementCode);
        loadGroup(context, normalizedCode);
        MultiPriceCodeManager codeGroup = adGroups.get(normalizedCode);
        if (codeGroup != null) {
            codeGroup.preloadAd(context);
        }
    }

    public void setShowCallback(ShowResultCallback showCallback) {
        this.showCallback = showCallback;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public MPAdItem getAdItem(Context context, String placementCode) {
        return getAdItemFor(context, placementCode, false);
    }

    /**
     * The boolean skips normalization when true, the same way skipNormalize does in
     * showAdInternal. The cached ad comes from the group's takeCachedAd; null means no group
     * exists.
     */
    public MPAdItem getAdItemFor(Context context, String placementCode, boolean s) {
        String currentCode = placementCode;
        if (!s) {
            currentCode = normalizePosition(placementCode);
        }
        MultiPriceCodeManager group = adGroups.get(currentCode);
        if (group == null) {
            return null;
        }
        return group.takeCachedAd(context);
    }

    /**
     * The key is used as given with no normalization, so callers must pass the group code, for
     * example "AD_POSITION_CONTENT_NATIVE".
     */
    public boolean isTierAvailable(String s, int i) {
        MultiPriceCodeManager priceAdGroup = adGroups.get(s);
        if (priceAdGroup == null) {
            return false;
        }
        return priceAdGroup.hasCacheAtLevel(i);
    }

    /**
     * Looks up the group by the raw key, like isTierAvailable, but asks the group's
     * hasCacheWithinLimit with the number.
     */
    public boolean checkTierState(String s, int i) {
        MultiPriceCodeManager priceAdGroup = adGroups.get(s);
        if (priceAdGroup == null) {
            return false;
        }
        return priceAdGroup.hasCacheWithinLimit(i);
    }

    public MultiPriceCodeManager getAdGroup(String s) {
        return adGroups.get(s);
    }

    /**
     * 加载广告位代码分组
     */
    private void loadGroup(Context context, String placementCode) {
        // 如果已存在，直接返回
        MultiPriceCodeManager existingGroup = adGroups.get(placementCode);
        // At most one group exists per code, so repeated shows reuse the same manager and its
        // cache.
        if (existingGroup != null) {
            return;
        }

        // 获取虚拟广告位配置
        String configJson = com.blankj.utilcode.util.SPUtils.getInstance().getString("AD_CONFIG_MULTIPRICE", "");
        // Falls back to SpUtils and copies a non-empty value into the blankj store, so later reads
        // find it there first.
        if (StringUtils.isEmpty(configJson)) {
            configJson = (String) SpUtils.get(context, "AD_CONFIG_MULTIPRICE", "");
            if (!StringUtils.isEmpty(configJson)) {
                com.blankj.utilcode.util.SPUtils.getInstance().put("AD_CONFIG_MULTIPRICE", configJson);
            }
        }

        if (!StringUtils.isEmpty(configJson)) {
            // 解析JSON
             ArrayList<MPVirtualCodeItem> virtualCodeItems = JsonUtils.parseList(configJson, MPVirtualCodeItem.class);
             // The memory cache that getVirtualCodeItem reads is refreshed with every parse here,
             // even when the list is empty or null.
             com.blankj.utilcode.util.CacheMemoryUtils.getInstance().put("AD_CONFIG_MULTIPRICE_LIST", virtualCodeItems);
             if (virtualCodeItems != null && virtualCodeItems.size() > 0) {
                 for (MPVirtualCodeItem item : virtualCodeItems) {

                     if (!StringUtils.isEmpty(item.getCode())
                             && item.getCode().equals(placementCode)) {
                         // A matching entry with no tiers creates no group, so the next call for
                         // this code reads and parses the config again.
                         if (item.getTier() != null && item.getTier().size() > 0) {
                             MultiPriceCodeManager group = new MultiPriceCodeManager();
                             group.setTag(placementCode);
                             group.setCodeItem(item);
                             adGroups.put(placementCode, group);
                         }
                         // Only the first entry with this code is considered; later duplicates are
                         // ignored.
                         break;
                     }
                 }
             }
        }
    }

    public ShowResultCallback getShowCallback() {
        return showCallback;
    }

    /**
     * Results 1 and 2 are treated as final and drop the callback after it is called. Any other
     * value, such as 0, leaves it set for later reports.
     */
    public void onShowResult(int result) {
        if (showCallback != null) {
            showCallback.onResult(result);
            if (result == 1 || result == 2) {
                showCallback = null;
            }
        }
    }

    public ShowResultCallback getSecondaryCallback() {
        return secondaryCallback;
    }
}
