package com.vallaria.taptop.ui.fragment.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The video area over the detail panel: its height follows the panel's slide (updateVideoView),
 * it can be shrunk to nothing (goMin), and it tells its callback when its size changes.
 */
public class YoutubeView extends FrameLayout {

    public enum PlayerState {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
    }

    public interface YoutubeCallback {
        void onPlayerStateChanged(PlayerState state);

        void onSeek(int milli);

        void onSizeChanged(int width, int height);

        void onVideoEnded();
    }

    private YoutubeCallback callback;

    public YoutubeView(Context context) {
        super(context);
    }

    public YoutubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(YoutubeCallback callback) {
        this.callback = callback;
    }

    /** Gives the video area the height the panel leaves it. */
    public void updateVideoView(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }
    }

    /** A plain black backdrop behind the video. */
    public void refreshBackgroundView() {
        setBackgroundColor(Color.BLACK);
    }

    /** Shrinks the video area away. */
    public void goMin() {
        updateVideoView(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (callback != null) {
            callback.onSizeChanged(w, h);
        }
    }
}
