/*
 * A plain entity with no logic: every field is set and read through its accessor, and the four
 * long fields stay 0 until set. Watch time and video time are stored apart, so the share of a
 * video watched is left to the reader to work out.
 */
package com.vallaria.taptop.model.box;

/**
 * ObjectBox entity: how long a user watched a video (ms) and how long the video is.
 */
public class WatchVideo {
    private long id;
    private long videoId;
    private long watchTime;
    private long videoTime;
    /**
     * userId is a string, while videoId is a long, so a lookup by user compares text.
     */
    private String userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
