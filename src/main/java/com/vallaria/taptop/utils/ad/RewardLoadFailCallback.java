/*
 * Posted to the main looper when a context-bound rewarded request fails; it reports failure to the
 * original load listener, or does nothing if that listener is null.
 */
package com.vallaria.taptop.utils.ad;

class RewardLoadFailCallback implements Runnable {
    final RewardPlacementListener  placementListener;
    RewardLoadFailCallback(RewardPlacementListener  placementListener ){
        this.placementListener = placementListener;
    }
    @Override
    public void run() {
        if (placementListener.listener != null) {
            placementListener.listener.onAdResult(false);
        }
    }
}
