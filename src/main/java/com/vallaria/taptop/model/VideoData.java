/*
 * Serializable video entry that also serves as a multi-type list item, returning videoType as its
 * item type. Equality needs both id and mediaId to match, and hashCode combines the same two
 * fields, so mediaId must be set before the object is compared or hashed. The extra field is
 * transient and is dropped when the object is serialized.
 */
package com.vallaria.taptop.model;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoData implements Serializable, MultiItemEntity {

    private String cover;

    private long id;

    private String title;

    private String source;

    private String mediaId;

    private String url_pri;

    private int mode;

    private int resolutionX;

    private int resolutionY;

    private transient Object extra;

    private int videoType;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof VideoData) {
            VideoData videoData = (VideoData) obj;
            // Requires a non-null mediaId on this object. A null mediaId on the other object only
            // makes the match fail.
            if (videoData.id == this.id && this.mediaId.equals(videoData.mediaId)) {
                return true;
            }
        }
        // When id or mediaId differ, this falls back to identity comparison from Object.
        return super.equals(obj);
    }

    public String getCover() {
        return cover;
    }

    public Object getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return videoType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMode() {
        return mode;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl_pri() {
        return url_pri;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so id 4294967301 (2^32 + 5) gives 5. The sum may
        // overflow and wrap, which still yields a usable hash.
        int hash = (int) this.id;
        return hash + this.mediaId.hashCode();
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl_pri(String url_pri) {
        this.url_pri = url_pri;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
