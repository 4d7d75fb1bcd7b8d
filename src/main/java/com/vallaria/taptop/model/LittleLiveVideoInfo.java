package com.vallaria.taptop.model;

import com.aliyun.player.source.UrlSource;

import java.util.List;

/**
 * The type Little live video info.
 */
public class LittleLiveVideoInfo {
    /**
     * Null until setLiveList is called. The getter returns the stored list itself.
     */
    private List<LiveListBean> liveList;

    /**
     * Gets live list.
     *
     * @return the live list
     */
    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    /**
     * Sets live list.
     *
     * @param liveList the live list
     */
    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }

    /**
     * The type Live list bean.
     */
    public static class LiveListBean extends BaseVideoSourceModel {
        private String liveId;
        private String liveUrl;

        /**
         * Gets live id.
         *
         * @return the live id
         */
        public String getLiveId() {
            return liveId;
        }

        /**
         * Gets live url.
         *
         * @return the live url
         */
        public String getLiveUrl() {
            return liveUrl;
        }

        /**
         * Sets live id.
         *
         * @param liveId the live id
         */
        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        /**
         * Sets live url.
         *
         * @param liveUrl the live url
         */
        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        /**
         * The UUID is the liveId, so two beans with the same liveId report the same UUID. It is
         * null until setLiveId runs.
         */
        @Override
        public String getUUID() {
            return liveId;
        }

        /**
         * Every live bean reports TYPE_LIVE, whatever its fields hold.
         */
        @Override
        public VideoSourceType getSourceType() {
            return VideoSourceType.TYPE_LIVE;
        }

        /**
         * A new UrlSource is built on each call from the current liveUrl, so a later setLiveUrl is
         * picked up. A null liveUrl is passed to setUri as is.
         */
        @Override
        public UrlSource getUrlSource() {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(liveUrl);
            return urlSource;
        }

    }
}
