/*
 * Handles the load result of a native ad requested for slot 1 or slot 2 of WebviewFragment. Any
 * onAdResult call is reported to the page as 400 through the fragment's bridge. A completed load
 * gives the slot a fresh random release tag, takes the cached item and shows it in the slot's
 * frame, with ActiveNativeShowCallback receiving the outcome. The slot tags live on the fragment,
 * so each new load first resets the tag of the previous one, and doDestroy resets whatever tag is
 * still held.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.content.Context;

import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class ActiveNativeListener implements MultiPriceAdListener {
    final WebviewFragment fragment;
    /**
     * 1 selects activeFramelayout1 and tagForRelease1, 2 selects the second pair; any other value
     * leaves the item's release tag empty and still shows into activeFramelayout2.
     */
    final int slot;
    /**
     * The item is taken from the manager under loadCode, while showCode names the position used
     * for the show call.
     */
    final String loadCode;
    final String showCode;
    final String sourceId;
    final String sourceType;

    ActiveNativeListener(WebviewFragment fragment, int slot, String loadCode, String showCode, String sourceId, String sourceType) {
        this.fragment = fragment;
        this.slot = slot;
        this.loadCode = loadCode;
        this.showCode = showCode;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onAdResult(boolean doneRefresh) {
        // The doneRefresh flag is not read; every call while the activity is alive reports 400
        // with this request's source id and type.
        if (fragment.isActivityDestroy()) return;
        if (fragment.device != null) {
            fragment.device.sendPlayAdResultDetailed(400, sourceId, sourceType);
        }
    }

    @Override
    public Context getContext() {
        return fragment.activity;
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
        if (fragment.isActivityDestroy()) return;
        // Stays empty when slot is neither 1 nor 2, so the item then gets an empty release tag.
        String tempTagForRelease = "";
        if (slot == 1) {
            // The position held under the slot's previous tag is reset before a new random tag
            // replaces it, so an earlier slot item is released once the next one loads.
            if (!StringUtils.isEmpty(fragment.tagForRelease1)) {
                MultiPriceAdManager2.getInstance().resetPosition(fragment.tagForRelease1);
            }
            fragment.tagForRelease1 = UUID.randomUUID().toString();
            tempTagForRelease = fragment.tagForRelease1;
        } else if (slot == 2) {
            if (!StringUtils.isEmpty(fragment.tagForRelease2)) {
                MultiPriceAdManager2.getInstance().resetPosition(fragment.tagForRelease2);
            }
            fragment.tagForRelease2 = UUID.randomUUID().toString();
            tempTagForRelease = fragment.tagForRelease2;
        }

        // mpAdItem may be null; it is passed on to directShowAdWithoutHolder unchanged, and the
        // tag is only set on a real item.
        MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItemFor(fragment.activity, loadCode, true);
        if (mpAdItem != null) {
            mpAdItem.setTagForRelease(tempTagForRelease);
        }

        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(fragment.activity,
                showCode,
                slot == 1 ? fragment.activeFramelayout1 : fragment.activeFramelayout2, mpAdItem, new ActiveNativeShowCallback(this));
    }
}
