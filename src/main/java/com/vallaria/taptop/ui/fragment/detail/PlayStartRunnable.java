/*
 * Runs when a DragDetailFragment's playback is ready to begin. It returns at once if the activity
 * is destroyed, and pauses the player if the fragment is not in view. It then stops the player
 * when the interact panel is HIDDEN; otherwise it marks the fragment prepared, hides the cover and
 * fades out the loading view.
 */
package com.vallaria.taptop.ui.fragment.detail;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout;

class PlayStartRunnable implements Runnable {

    final DragDetailFragment fragment;

    PlayStartRunnable(DragDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActivityDestroy()) {
            return;
        }

        if (!fragment.inShow) {
            if (fragment.mAliyunVodPlayerView != null) {
                fragment.mAliyunVodPlayerView.pause();
            }
        }

        if (fragment.interactView != null && fragment.interactView.getSlideState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            fragment.mAliyunVodPlayerView.onStop();
        } else {
            Logger.d("play 真正开始播放：" + System.currentTimeMillis());
            fragment.isPrepared = true;
            fragment.updateCoverVisibility(false, true);
            fragment.alphaHide(fragment.loading);
        }
    }
}
