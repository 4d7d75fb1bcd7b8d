package com.vallaria.taptop.model.response;

/**
 * Base of the banner list entries; BannerItem adds the display fields.
 */
public class BaseBannerItem {
    private long id;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
