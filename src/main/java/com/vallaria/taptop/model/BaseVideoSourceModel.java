package com.vallaria.taptop.model;

import com.aliyun.player.source.VidSts;

/**
 * Base of video sources that play from a url (live streams): no STS source, no first frame.
 */
public abstract class BaseVideoSourceModel implements IVideoSourceModel {

    @Override
    public VidSts getVidStsSource() {
        return null;
    }

    @Override
    public String getFirstFrame() {
        return null;
    }
}
