/*
 * Chooses an ad network for a tier and sorts placement codes by type, and holds the app-wide
 * single instance that keeps Mintegral media views and one releasable cached ad per position.
 * selectByProbability draws one DSP entry by weight and stamps it with a channel type number.
 * getChannelByAdType later turns that number into an AdChannel for loading, and type 0 means no
 * channel was chosen. The is...Position predicates test a code against fixed arrays through
 * contains2, and the tier loader uses them to pick which load call to make.
 */
package com.vallaria.taptop.utils.multipricead;

import android.os.Build;
import android.view.View;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.vallaria.taptop.model.ad.AdContentForRelease;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.utils.ad.AdChannel;
import com.vallaria.taptop.utils.ad.MintegralAdManager;
import com.vallaria.taptop.utils.ad.TapjoyAdManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPriceAdManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile MultiPriceAdManager instance;
    /**
     * Holds the views registered by addMediaView until destroyMediaViews destroys them. Because it
     * is a HashSet, adding the same view twice stores it only once.
     */
    private Set<MTGMediaView> mediaViews = new HashSet<>();
    /**
     * Holds one ad per position code. cacheAd and releaseCachedAd release the old ad before
     * removing it.
     */
    private ConcurrentHashMap<String, AdContentForRelease> cachedAds = new ConcurrentHashMap<>();

    /**
     * Makes a weighted random pick: each entry owns a slice of [0,1) sized by its probability over
     * the total, laid end to end in list order. Example with probabilities 3 and 1: the total is
     * 4, so the slices are 0.75 and 0.25. A draw of 0.8 passes the first prefix of 0.75 and lands
     * under 1.0, so the second entry is chosen. The chosen item is changed in place by
     * setAdType_pri.
     */
    public static AdConfigDspItem selectByProbability(List<AdConfigDspItem> dsp) {
        // An empty list gives the type-0 item, which callers treat as no channel.
        if (dsp.isEmpty()) {
            return createEmptyItem();
        }
        //生成 0~1 随机数
        double random = Math.random();
        double prefixSum = 0;
        //总概率
        double totalWeight = sumProbability(dsp) == 0 ? 1 : sumProbability(dsp);
        for (int i = 0; i < dsp.size(); i++) {
            //权重占比
            double weight = dsp.get(i).getProbability() / totalWeight;
            //判断随机数是否在结果集范围内
            if (random > prefixSum) {
                prefixSum = weight + prefixSum;
                if (random < prefixSum) {
                    // A picked entry with no DSP code counts as no channel; the draw does not move
                    // on to the next entry.
                    if (StringUtils.isEmpty(dsp.get(i).getDspCode())) {
                        return createEmptyItem();
                    } else {
                        // mintegral
                        if (dsp.get(i).getDspCode().equals("mintegral")) {
                            dsp.get(i).setAdType_pri(4);
                            Logger.d("adtype multiprice 选中 mintegral 平台");
                            return dsp.get(i);
                        } else if (dsp.get(i).getDspCode().equals("Tapjoy")) {
                            dsp.get(i).setAdType_pri(5);
                            Logger.d("adtype multiprice 选中 tapjoy 平台");
                            return dsp.get(i);
                        }
                        else if (dsp.get(i).getDspCode().equals("Vungle")) {
                            dsp.get(i).setAdType_pri(6);
                            Logger.d("adtype multiprice 选中 vungle 平台");
                            return dsp.get(i);
                        }else {
                            return createEmptyItem();
                        }

                    }
                }
            }
        }
        return createEmptyItem();
    }

    /**
     * Tests for an exact, case-sensitive match. Both branches give the same answer; the stream
     * branch is used on API 24 and up, where java.util.stream exists.
     */
    public static boolean contains2(String[] strings, String findstring) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Arrays.stream(strings).filter(string -> string.equals(findstring)).count() > 0;
        } else {
            return Arrays.asList(strings).contains(findstring);
        }
    }

    /**
     * The tier loader sends these codes to loadRewardVideo. Codes found in none of the arrays it
     * checks, exchange banner codes included, are loaded as native ads.
     */
    private static String[] rewardVideoPositions = new String[]{
            "AD_POSITION_TURNTABLE_MORE_PROFIT",
            "AD_POSITION_GAME_EXCITATION_VIDEO",
            "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO",
            "AD_POSITION_TASK_REWARD_MORE_PROFIT",
            "AD_POSITION_EXCHANGE_VIDEO",
            "AD_POSITION_TASK_CORE_VIDEO",
            "AD_POSITION_TIME_SCOPE_REWARD_VIDEO",
            "AD_POSITION_CONTENT_REWARD_VIDEO",
            "AD_POSITION_H5_GAME_REWARD_VIDEO",
            "AD_POSITION_WHEEL_REWARD_VIDEO",
            "AD_POSITION_SELF_DEVELOPED_GAME_REWARD_VIDEO",
    };

    /**
     * isBannerPosition treats these codes as banners, so each one is loaded with loadBanner.
     */
    private static String[] bannerPositions = new String[]{
            "AD_POSITION_TURNTABLE_BANNER",
            "AD_POSITION_SINGLE_INTERSTITIAL",
            "AD_POSITION_WHEEL_INTERSTITIAL_BANNER"
    };

    private static String[] interstitialVideoPositions = new String[]{
            "AD_POSITION_WHEEL_INTERSTITIAL_VIDEO",
    };

    private static String[] integralWallPositions = new String[]{
            "AD_POSITION_COMMON_INTEGRAL_WALL"
    };


    private static String[] openScreenPositions = new String[]{
            "AD_POSITION_OPEN_SCREEN"
    };

    private static String[] recommendationWallPositions = new String[]{
            "AD_POSITION_COMMON_RECOMMENDATION_WALL"
    };

    private static String[] exchangeBannerPositions = new String[]{
            "AD_POSITION_EXCHANGE_BOTTOM_BANNER"
    };

    /**
     * Adds up every entry's probability as a float; an empty list gives 0.
     */
    public static float sumProbability(List<AdConfigDspItem> list) {
        float sum = 0f;
        for (AdConfigDspItem item : list) {
            sum += item.getProbability();
        }
        return sum;
    }

    /**
     * Returns a fresh item whose type 0 tells the tier loader that no channel was picked.
     */
    public static AdConfigDspItem createEmptyItem() {
        AdConfigDspItem item = new AdConfigDspItem();
        item.setAdType_pri(0);
        return item;
    }

    /**
     * Maps the type set by selectByProbability to a channel: 4, and also 0, give Mintegral, and 5
     * gives Tapjoy. Any other value, 6 included, gives null, and loadTier then starts no load.
     */
    public static AdChannel getChannelByAdType(int type) {
        switch (type) {
            case 0:
            case 4:
                return MintegralAdManager.getInstance();
            case 5:
                return TapjoyAdManager.getInstance();
        }

        return null;
    }

    /**
     * Uses double-checked locking: the second null test inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static MultiPriceAdManager getInstance() {
        if (instance == null) {
            synchronized (MultiPriceAdManager.class) {
                if (instance == null) {
                    instance = new MultiPriceAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Views are destroyed and removed from the set.
     */
    public void destroyMediaViews() {
        // Each non-null view is destroyed before the set is cleared.
        if (mediaViews != null && mediaViews.size() > 0) {
            for (MTGMediaView m : mediaViews) {
                if (m != null) {
                    m.destory();
                }
            }
            mediaViews.clear();
        }
    }

    public static void clearView(View view) {
    }

    /**
     * Releases and drops the ad held for this position. An unknown code does nothing.
     */
    public void releaseCachedAd(String positionCode) {
        if(cachedAds.get(positionCode)!=null){
            Logger.d("adtype 释放不再展示的广告");
            cachedAds.get(positionCode).release();
            cachedAds.remove(positionCode);
        }
    }

    /**
     * Registers the view so that a later destroyMediaViews call destroys it.
     */
    public void addMediaView(MTGMediaView mediaView) {
        if (mediaViews != null) {
            mediaViews.add(mediaView);
        }
    }

    /**
     * Keeps one ad per position: any ad already held for the code is released before the new one
     * replaces it.
     */
    public void cacheAd(String positionCode, AdContentForRelease mView) {
        if (cachedAds.get(positionCode) != null) {
            cachedAds.get(positionCode).release();
            cachedAds.remove(positionCode);
        }
        cachedAds.put(positionCode, mView);
    }

    /**
     * Each is...Position method tests a code against its own array through contains2.
     */
    public static boolean isRecommendationWallPosition(String position) {
        return contains2(MultiPriceAdManager.recommendationWallPositions, position);
    }

    public static boolean isExchangeBannerPosition(String position) {
        return contains2(MultiPriceAdManager.exchangeBannerPositions, position);
    }

    public static boolean isIntegralWallPosition(String position) {
        return contains2(MultiPriceAdManager.integralWallPositions, position);
    }

    public static boolean isBannerPosition(String position) {
        return contains2(MultiPriceAdManager.bannerPositions, position);
    }

    public static boolean isInterstitialVideoPosition(String position) {
        return contains2(MultiPriceAdManager.interstitialVideoPositions, position);
    }

    public static boolean isRewardVideoPosition(String position) {
        return contains2(MultiPriceAdManager.rewardVideoPositions, position);
    }

    public static boolean isOpenScreenPosition(String position) {
        return contains2(MultiPriceAdManager.openScreenPositions, position);
    }
}
