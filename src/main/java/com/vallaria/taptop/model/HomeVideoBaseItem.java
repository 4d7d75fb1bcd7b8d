package com.vallaria.taptop.model;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the rows of the home video list: videos (VideoItem, type 1), feed ads (type 2) and
 * game ads (type 3). The subclasses give the item type; a row that plays nothing has no source.
 */
public abstract class HomeVideoBaseItem implements MultiItemEntity, IVideoSourceModel {
    protected long id;
    protected String title;
    protected String description;
    protected double size;
    /**
     * The ad channel type of a feed ad row.
     */
    protected int channel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getSize() {
        return size;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String getUUID() {
        return String.valueOf(id);
    }

    @Override
    public VideoSourceType getSourceType() {
        return VideoSourceType.TYPE_ERROR_NOT_SHOW;
    }

    @Override
    public UrlSource getUrlSource() {
        return null;
    }

    @Override
    public VidSts getVidStsSource() {
        return null;
    }

    @Override
    public String getFirstFrame() {
        return null;
    }
}
