/*
 * Holds the outcome of resolving a video link: whether a match was found, its filtered download
 * URL, the matched preset's itag and the id of the site that replied. VidpawConverter.resolveVideo
 * sets every field together; when nothing is found it returns null instead of an instance.
 */
package com.vallaria.taptop.ui.tools.video;

public class DecodeResult {
    private boolean found;
    private String url;

    private Integer itag;

    private Integer apiId;

    public Integer getApiId() {
        return apiId;
    }

    public Integer getItag() {
        return itag;
    }

    public boolean isFound() {
        return found;
    }

    public String getUrl() {
        return url;
    }

    public void setApiId(Integer apiId) {
        this.apiId = apiId;
    }

    public void setItag(Integer itag) {
        this.itag = itag;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
