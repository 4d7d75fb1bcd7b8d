/*
 * Runs on the main looper after an integral wall is dismissed. It starts the next load for the
 * wall's code through MultiPriceAdManager2 with a WallDismissListener, and reports result 1 to the
 * secondary callback when one is set. When the VideoPlayerManager flag is on, it turns the flag
 * off and restarts that manager's player.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

class WallDismissTask implements Runnable {
    final WallPlacementListener placementListener;

    WallDismissTask(WallPlacementListener placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        MultiPriceAdManager2.getInstance().showAdInternal(placementListener.context, placementListener.code
                , false, false
                , new WallDismissListener(this));

        // Unlike the rewarded tasks, this task does not call onShowResult, and it skips the report
        // when no secondary callback is set.
        if (MultiPriceAdManager2.getInstance().getSecondaryCallback() != null) {
            MultiPriceAdManager2.getInstance().getSecondaryCallback().onResult(1);
        }

        if (VideoPlayerManager.getInstance().isEnabled()) {
            VideoPlayerManager.getInstance().setEnabled(false);
            if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null) {
                VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
            }
        }
    }
}
