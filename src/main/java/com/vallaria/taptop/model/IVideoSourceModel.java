package com.vallaria.taptop.model;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

/**
 * The interface Video source model.
 */
public interface IVideoSourceModel {
    /**
     * Gets uuid.
     *
     * @return the uuid
     */
    String getUUID();

    /**
     * Gets source type.
     *
     * @return the source type
     */
    VideoSourceType getSourceType();

    /**
     * Gets url source.
     *
     * @return the url source
     */
    UrlSource getUrlSource();

    /**
     * Gets vid sts source.
     *
     * @return the vid sts source
     */
    VidSts getVidStsSource();

    /**
     * Gets first frame.
     *
     * @return the first frame
     */
    String getFirstFrame();
}
