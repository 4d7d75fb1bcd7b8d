package com.vallaria.taptop.model.js;

/**
 * A download a web page asks for: file url and the tip to show.
 */
public class DownloadParams {
    private String url;
    private String tip;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
