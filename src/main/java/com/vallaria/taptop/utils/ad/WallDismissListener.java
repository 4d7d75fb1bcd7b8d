/*
 * Acts as the load listener for the reload that starts after an integral wall closes, and passes
 * its results on to whatever listener the ad group for the wall's code holds at the time. The code
 * and context come from the WallPlacementListener behind the dismiss task. Nothing is passed on
 * when the group has no listener or when that listener is this object.
 */
package com.vallaria.taptop.utils.ad;

import android.content.Context;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.concurrent.ConcurrentHashMap;

//处理异步回调
class WallDismissListener implements MultiPriceAdListener {
    final WallDismissTask dismissTask;

    WallDismissListener(WallDismissTask  dismissTask) {
        this.dismissTask = dismissTask;
    }
    @Override
    public Context getContext() {
        return dismissTask.placementListener.context;
    }
    @Override
    public void onAdResult(boolean success) {
        // Only failures are relayed; a success is just logged. The group's listener is cleared in
        // every case.
        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(dismissTask.placementListener.code).getLoadListener();
        if (currentLoadListener != null && !success&& currentLoadListener!= this) {
            currentLoadListener.onAdResult(success);
        }else {
            Logger.d("adtype TapjoyAdManager currentLoadListener == this");
        }
        MultiPriceAdManager2.getInstance().getAdGroup(dismissTask.placementListener.code).setLoadListener(null);
    }

    @Override
    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adItems) {
        MultiPriceAdListener currentLoadListener = MultiPriceAdManager2.getInstance().getAdGroup(dismissTask.placementListener.code).getLoadListener();
        // Here the group's listener is cleared only after the items have been relayed; otherwise
        // it is left in place.
        if (currentLoadListener != null && currentLoadListener != this) {
            currentLoadListener.onAdsLoaded(adItems);
            MultiPriceAdManager2.getInstance().getAdGroup(dismissTask.placementListener.code).setLoadListener(null);
        }else {
            Logger.d("adtype TapjoyAdManager currentLoadListener == this");
        }
    }

}
