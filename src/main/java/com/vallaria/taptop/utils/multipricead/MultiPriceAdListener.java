/*
 * Callbacks for a multi-price ad request: a success flag, the context to use, and loaded ads keyed
 * by string.
 */
package com.vallaria.taptop.utils.multipricead;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPAdItem;

import java.util.concurrent.ConcurrentHashMap;

public interface MultiPriceAdListener {

    void onAdResult(boolean isSuccess);

    Context getContext();

    void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> map);


}
