/*
 * Carries the four share fields a page sends and copies them one by one into a new ShareBean, the
 * form the share code takes.
 */
package com.vallaria.taptop.model.js;

import com.vallaria.taptop.model.ShareBean;

/**
 * What a web page asks to share.
 */
public class ShareParams {
    private String title;
    private String text;
    private String shareUrl;
    private String imgUrl;

    /**
     * Builds a fresh bean on each call, handing each field to its setter as is, null included.
     */
    public ShareBean toShareBean() {
        ShareBean bean = new ShareBean();
        bean.setTitle(title);
        bean.setText(text);
        bean.setShareUrl(shareUrl);
        bean.setImgUrl(imgUrl);
        return bean;
    }
}
