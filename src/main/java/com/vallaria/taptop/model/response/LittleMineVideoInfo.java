/*
 * The user's published videos as a list of nested beans, each with an id, a title and a cover url.
 * The outer list stays null until set, and its getter returns the field itself, so a caller gets
 * and changes the same list.
 */
package com.vallaria.taptop.model.response;

import java.util.List;

/**
 * The user's own short videos.
 */
public class LittleMineVideoInfo {
    private List<VideoListBean> videoList;

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One published video.
     */
    public static class VideoListBean {
        /**
         * videoId is a string here, unlike the long videoId of WatchVideo, so it is compared as
         * text.
         */
        private String videoId;
        private String title;
        private String coverUrl;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
