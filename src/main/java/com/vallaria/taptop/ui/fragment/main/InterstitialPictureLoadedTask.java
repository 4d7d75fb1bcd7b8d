/*
 * Takes the loaded picture interstitial for adPosition and shows it without a container view after
 * closing the progress dialog; InterstitialPictureShowCallback handles the outcome.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

class InterstitialPictureLoadedTask implements Runnable {
    final InterstitialPictureListener listener;

    InterstitialPictureLoadedTask(InterstitialPictureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.isActivityDestroy()) return;
        listener.fragment.disProDialog();
        MPAdItem item = MultiPriceAdManager2.getInstance().getAdItemFor(listener.fragment.activity, listener.adPosition, true);
        // The null holder means the interstitial is not placed into any of the fragment's frames.
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(listener.fragment.activity, listener.adPosition, null, item, new InterstitialPictureShowCallback(this));
    }
}
