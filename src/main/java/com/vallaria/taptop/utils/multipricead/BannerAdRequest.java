package com.vallaria.taptop.utils.multipricead;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPTierItem;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.model.response.AdConfigDspItem;
import com.vallaria.taptop.utils.ad.AdCallback;
import com.vallaria.taptop.utils.ad.AdChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner request for a position: tries the units of the position's tiers in order, asking
 * each unit's network for a banner; a network that has none calls onLoadFail and the next unit is
 * tried. When no unit is left the callback is told the banner failed.
 */
public class BannerAdRequest {
    private final Context context;
    private final AdCallback callback;
    private final List<AdConfigDspItem> units = new ArrayList<>();
    private int next;
    private boolean done;

    public BannerAdRequest(Context context, String code, MPVirtualCodeItem codeItem, AdCallback callback) {
        this.context = context;
        this.callback = callback;
        if (codeItem != null && codeItem.getTier() != null) {
            for (MPTierItem tier : codeItem.getTier()) {
                if (tier.getDsp() != null) {
                    units.addAll(tier.getDsp());
                }
            }
        }
    }

    public void load() {
        while (!done && next < units.size()) {
            AdChannel channel = MultiPriceAdManager.getChannelByAdType(units.get(next++).getAdType_pri());
            if (channel != null) {
                channel.refreshBanner(context, this);
                return;
            }
        }
        if (!done) {
            done = true;
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    public void onLoadFail() {
        load();
    }
}
