package com.vallaria.taptop.ui.tools;

import android.content.Context;
import android.view.View;

import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.vallaria.taptop.ui.fragment.main.video.VideoListPlayData;

/**
 * Owns the one list player view the home list and the detail panel share: builds it on demand,
 * remembers which player and which container view are current (the detail panel moves them into
 * its own layout), and pauses/resumes it for dialogs and ads. enabled marks a player paused for
 * an ad, to be resumed when the ad closes; pausedByDialog one paused by a dialog.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();

    private AliyunVodListPlayerView listPlayer;
    private AliyunVodListPlayerView currentListPlayer;
    private View currentView;
    private VideoListPlayData playData;
    private boolean enabled;
    private boolean pausedByDialog;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    /**
     * The shared list player; when there is none yet it is built if createIfMissing, else null.
     */
    public AliyunVodListPlayerView obtainListPlayer(Context context, boolean createIfMissing) {
        if (listPlayer == null && createIfMissing) {
            listPlayer = new AliyunVodListPlayerView(context);
        }
        return listPlayer;
    }

    public AliyunVodListPlayerView getListPlayer(Context context) {
        return obtainListPlayer(context, true);
    }

    /**
     * The player now on screen (the current one, else the shared one); null before any was built.
     */
    public AliyunVodListPlayerView getVodPlayer(Context context) {
        return currentListPlayer != null ? currentListPlayer : listPlayer;
    }

    public AliyunVodListPlayerView getPlayer(Context context) {
        return getVodPlayer(context);
    }

    public AliyunVodListPlayerView getCurrentListPlayer() {
        return currentListPlayer;
    }

    public void setCurrentListPlayer(AliyunVodListPlayerView player) {
        this.currentListPlayer = player;
    }

    public void setControllerView(AliyunVodListPlayerView player) {
        setCurrentListPlayer(player);
    }

    public View getCurrentView() {
        return currentView;
    }

    public void setCurrentView(View view) {
        this.currentView = view;
    }

    public void setPlayerContainer(View view) {
        setCurrentView(view);
    }

    public View getVideoView() {
        return currentView;
    }

    public VideoListPlayData getPlayData() {
        return playData;
    }

    public void setPlayData(VideoListPlayData playData) {
        this.playData = playData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPausedByDialog() {
        return pausedByDialog;
    }

    public void setPausedByDialog(boolean pausedByDialog) {
        this.pausedByDialog = pausedByDialog;
    }

    public boolean isListPlaying() {
        return currentListPlayer != null && currentListPlayer.isPlaying();
    }

    public boolean isVideoPlaying() {
        return isListPlaying();
    }

    public void startListPlayer() {
        if (currentListPlayer != null) {
            currentListPlayer.start();
        }
    }

    public void pauseListPlayer() {
        if (currentListPlayer != null) {
            currentListPlayer.pause();
        }
    }

    public void pauseVideo() {
        pauseListPlayer();
    }

    public void resumeVideo() {
        startListPlayer();
    }

    /**
     * Forgets the current list player (its owner destroys it); the next obtainListPlayer builds a
     * new one.
     */
    public void releaseListPlayer() {
        if (listPlayer == currentListPlayer) {
            listPlayer = null;
        }
        currentListPlayer = null;
    }

    public void releaseAll() {
        if (listPlayer != null && listPlayer != currentListPlayer) {
            listPlayer.onDestroy();
        }
        listPlayer = null;
        currentListPlayer = null;
        currentView = null;
        playData = null;
        enabled = false;
        pausedByDialog = false;
    }
}
