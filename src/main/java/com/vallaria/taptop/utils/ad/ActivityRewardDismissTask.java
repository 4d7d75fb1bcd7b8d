/*
 * Runs on the main looper after an activity-bound rewarded ad is dismissed. It starts the next
 * load for the same code through MultiPriceAdManager2 with an ActivityRewardDismissListener and
 * reports show result 1. If the VideoPlayerManager flag is on, it also turns the flag off and
 * restarts that manager's player.
 */
package com.vallaria.taptop.utils.ad;

import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

/**
 * 激励视频 视频结束后 回调关闭
 */
class ActivityRewardDismissTask implements Runnable {
    final ActivityRewardPlacementListener placementListener;


    ActivityRewardDismissTask(ActivityRewardPlacementListener placementListener) {
        this.placementListener = placementListener;
    }

    @Override
    public void run() {
        MultiPriceAdManager2.getInstance().showAdInternal(placementListener.activity, placementListener.code
                , false, false
                , new ActivityRewardDismissListener(this));
        MultiPriceAdManager2.getInstance().onShowResult(1);


        // The flag is cleared before the restart, so running this task twice restarts the player
        // at most once.
        if (VideoPlayerManager.getInstance().isEnabled()) {
            VideoPlayerManager.getInstance().setEnabled(false);
            if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null) {
                VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
            }
        }
    }
}
