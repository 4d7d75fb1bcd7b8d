/*
 * Runs on the main looper after a context-bound rewarded ad is dismissed. It starts the next load
 * for the same code through MultiPriceAdManager2 with a RewardDismissListener and reports show
 * result 1. When the VideoPlayerManager flag is on, it turns the flag off and restarts that
 * manager's player.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

/**
 * 激励视频 视频结束后 回调关闭
 */
class RewardDismissTask implements Runnable {
    final RewardPlacementListener placementListener;


    RewardDismissTask(RewardPlacementListener  placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        // Unlike in the activity-bound and wall tasks, the first boolean passed here is true.
        MultiPriceAdManager2.getInstance().showAdInternal(placementListener.context, placementListener.code
                , true, false
                , new RewardDismissListener(this));
        MultiPriceAdManager2.getInstance().onShowResult(1);


        if (VideoPlayerManager.getInstance().isEnabled()) {
            VideoPlayerManager.getInstance().setEnabled(false);
            if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null) {
                VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
            }
        }
    }
}
