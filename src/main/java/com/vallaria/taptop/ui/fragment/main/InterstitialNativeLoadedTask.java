/*
 * Shows a freshly loaded native interstitial in InterstitialAdDialog 250 ms after the load,
 * closing the progress dialog first and giving the item a new random release tag, with
 * InterstitialNativeDialogCallback reporting the outcome.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.UUID;

class InterstitialNativeLoadedTask implements Runnable {
    final InterstitialNativeListener listener;

    InterstitialNativeLoadedTask(InterstitialNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) return;
        listener.fragment.disProDialog();
        // The flag is true only when the caller gave its own ad code, the same flag
        // showInterstitialNativeAd used for the load.
        MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItemFor(listener.fragment.activity,
                listener.adPosition, !StringUtils.isEmpty(listener.requestedCode));
        if (mpAdItem != null) {
            // This tag is not kept on the fragment, so doDestroy, which resets only tagForRelease,
            // tagForRelease1 and tagForRelease2, does not reset it.
            mpAdItem.setTagForRelease(UUID.randomUUID().toString());
        }
        InterstitialAdDialog.show(listener.fragment.activity, listener.dialogPosition, mpAdItem, new InterstitialNativeDialogCallback(this));
    }
}
