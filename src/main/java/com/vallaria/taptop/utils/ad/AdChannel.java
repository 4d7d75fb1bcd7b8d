/*
 * Defines the calls the multi-price ad code makes on one ad network. Loads take an ad unit's
 * config and a position code and report through a MultiPriceAdListener. Shows report through an
 * AdCallback2. A banner refresh instead reports through the BannerAdRequest it is given.
 */
package com.vallaria.taptop.utils.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.utils.multipricead.BannerAdRequest;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;

/**
 * An ad network as the multi-price ad manager uses it: load an ad of a kind for a position from
 * one of its units (answering the listener), then show a loaded ad (answering the callback).
 * AbstractAdChannel implements it on top of what each network overrides.
 */
public interface AdChannel {
    /**
     * Only reward loads need an AppCompatActivity; every other load works with a plain Context.
     */
    void loadRewardVideo(AppCompatActivity activity, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    void loadBanner(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    void loadInterstitialVideo(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    void loadIntegralWall(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    void loadOpenScreen(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    void loadRecommendationWall(Context context, AdConfigDspItem dsp, String code, MultiPriceAdListener listener);

    /**
     * count is how many native ads to ask for in one load.
     */
    void loadNativeAds(Context context, AdConfigDspItem dsp, String code, int count, MultiPriceAdListener listener);

    /**
     * Unlike the other shows, this one takes the item before the code.
     */
    void showRewardAd(BaseActivity activity, MPAdItem item, String code, AdCallback2 callback);

    /**
     * Takes no item, so the channel must find the wall it loaded for the code on its own.
     */
    void showIntegralWall(BaseActivity activity, String code, AdCallback2 callback);

    void showInterstitial(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback);

    void showInterstitialVideo(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback);

    void showSplash(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback);

    void showAppWall(BaseActivity activity, String code, MPAdItem item, AdCallback2 callback);

    void bindNativeAd(Context context, MPAdItem item, String code, BaseViewHolder holder);

    void showNativeAd(Context context, String code, MPAdItem item, View view, FrameLayout container, AdCallback2 callback);

    /**
     * This overload carries no MPAdItem, so the channel shows whatever it holds for the code
     * inside the view and container.
     */
    void showNativeAd(Context context, String code, View view, FrameLayout container, AdCallback2 callback);

    void showInFrame(Context context, String code, FrameLayout container, AdCallback2 callback);

    /**
     * Same parameters as showInFrame; AbstractAdChannel sends both to one hook.
     */
    void showAd(Context context, String code, FrameLayout container, AdCallback2 callback);

    /**
     * Reports no result of its own: a channel either serves the request or calls its onLoadFail.
     */
    void refreshBanner(Context context, BannerAdRequest request);
}
