/*
 * Shows a loaded video interstitial 250 ms after its load: if the activity is still alive it
 * closes the progress dialog, takes the item for adPosition and shows it without a container view,
 * with InterstitialVideoShowCallback receiving the outcome.
 */
package com.vallaria.taptop.ui.fragment.main;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

class InterstitialVideoLoadedTask implements Runnable {
    final InterstitialVideoListener2 listener;

    InterstitialVideoLoadedTask(InterstitialVideoListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.d("adtype 插屏视频 展示的地方得到回调3 onLoaded " + listener.adPosition + " isActivityDestroy():" + listener.fragment.isActivityDestroy());
        if (listener.fragment.isActivityDestroy()) return;
        Logger.d("adtype 插屏视频 展示的地方得到回调4 onLoaded " + listener.adPosition + " isActivityDestroy():" + listener.fragment.isActivityDestroy());
        listener.fragment.disProDialog();
        // The item may be null; it is passed to directShowAdWithoutHolder as is.
        MPAdItem item = MultiPriceAdManager2.getInstance().getAdItemFor(listener.fragment.activity, listener.adPosition, true);
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(listener.fragment.activity, listener.adPosition, null, item, new InterstitialVideoShowCallback(this));
    }
}
