package com.vallaria.taptop.model.response;

/**
 * Groups a play credential string, a request id string and an AliyunVideoMetaData object; each is
 * stored and returned as given, and null means it was never set.
 */
public class AliyunPlayAuthData {
    /* 播放凭证 */
    private String playAuth;
    /* 请求id */
    private String requestId;

    /**
     * Held by reference, so getVideoMeta returns the same object that was set.
     */
    private AliyunVideoMetaData videoMeta;

    public String getPlayAuth() {
        return playAuth;
    }

    public String getRequestId() {
        return requestId;
    }

    public AliyunVideoMetaData getVideoMeta() {
        return videoMeta;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVideoMeta(AliyunVideoMetaData videoMeta) {
        this.videoMeta = videoMeta;
    }
}
