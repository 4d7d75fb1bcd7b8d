/*
 * Bundles a VideoItem with its PlayInitParams and three flags. playFirst starts true, while
 * remberProgress and fromHome start false. A fresh instance therefore reads as playFirst true and
 * the other two false until the setters change them.
 */
package com.vallaria.taptop.model.msg;

import com.vallaria.taptop.model.PlayInitParams;
import com.vallaria.taptop.model.response.VideoItem;

public class PlayHomeVideoMsg {
    private VideoItem video;

    private boolean playFirst = true;

    private boolean remberProgress;//需要记录进度条

    private boolean fromHome;//true 表示是首页发出的

    /**
     * This field stays null until setPlayInitParams is called, and video stays null until setVideo
     * is called.
     */
    private PlayInitParams playInitParams;

    public PlayInitParams getPlayInitParams() {
        return playInitParams;
    }

    public void setPlayInitParams(PlayInitParams playInitParams) {
        this.playInitParams = playInitParams;
    }

    public boolean isRemberProgress() {
        return remberProgress;
    }

    public void setRemberProgress(boolean remberProgress) {
        this.remberProgress = remberProgress;
    }

    public boolean isPlayFirst() {
        return playFirst;
    }

    public void setPlayFirst(boolean playFirst) {
        this.playFirst = playFirst;
    }

    public VideoItem getVideo() {
        return video;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }
}
