/*
 * Posted to the main looper when an activity-bound rewarded request fails; it reports failure to
 * the load listener given at load time, and does nothing when that listener is null.
 */
package com.vallaria.taptop.utils.ad;

class ActivityRewardLoadFailCallback implements Runnable {

    final ActivityRewardPlacementListener placementListener;

    ActivityRewardLoadFailCallback(ActivityRewardPlacementListener placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.listener != null) {
            placementListener.listener.onAdResult(false);
        }
    }
}
