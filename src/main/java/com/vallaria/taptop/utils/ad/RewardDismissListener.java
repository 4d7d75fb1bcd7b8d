/*
 * Acts as the load listener for the reload that starts after a context-bound rewarded ad closes,
 * and passes its results on to whatever listener the ad group for that code holds at the time. The
 * code and context come from the RewardPlacementListener behind the dismiss task. A result is
 * passed on only when the group's listener exists and is not this object, which keeps the relay
 * from calling itself.
 */
package com.vallaria.taptop.utils.ad;

import android.content.Context;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import java.util.concurrent.ConcurrentHashMap;

//处理异步回调
class RewardDismissListener implements MultiPriceAdListener {
    final RewardDismissTask  dismissTask;
    RewardDismissListener(RewardDismissTask  dismissTask){
        this.dismissTask = dismissTask;
    }
    @Override
    public Context getContext() {
        return dismissTask.placementListener.context;
    }

    @Override
    public void onAdResult(boolean success) {
        // Only failures are forwarded; a success is just logged. In every case the group's
        // listener is set to null afterwards.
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
        // The group's listener is cleared only when the items were forwarded; otherwise it is left
        // in place.
        if (currentLoadListener != null && currentLoadListener!= this ) {
            currentLoadListener.onAdsLoaded(adItems);
            MultiPriceAdManager2.getInstance().getAdGroup(dismissTask.placementListener.code).setLoadListener(null);
        }else {
            Logger.d("adtype TapjoyAdManager currentLoadListener == this");
        }
    }


}
