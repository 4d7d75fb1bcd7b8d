/*
 * Meta data of one video as a plain bean with no logic. duration is a float and status is plain
 * text, both stored as given and not checked.
 */
package com.vallaria.taptop.model.response;

/**
 * Video meta data that comes with a play auth.
 */
public class AliyunVideoMetaData {
    private String title;
    private String coverURL;
    /**
     * duration is a float that stays 0 when it is not set, so a zero may mean unset rather than an
     * empty video.
     */
    private float duration;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
