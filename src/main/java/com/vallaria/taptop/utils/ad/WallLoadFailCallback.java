/*
 * Posted to the main looper when a wall request fails; it reports failure to the load listener
 * given at load time, or does nothing if that listener is null.
 */
package com.vallaria.taptop.utils.ad;

class WallLoadFailCallback implements Runnable{
    final WallPlacementListener placementListener;

    WallLoadFailCallback(WallPlacementListener placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        if (placementListener.listener != null) {
            placementListener.listener.onAdResult(false);
        }
    }
}
