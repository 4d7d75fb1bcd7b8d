/*
 * Extends BaseBannerItem with a description, profit text, a source id, a title and a list of
 * TagItem.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class BannerItem extends BaseBannerItem {
    /* 描述 */
    private String description;
    /* 收益 */
    private String profit;
    /**
     * Reads 0 until set, so an unset id cannot be told from an id of 0.
     */
    private long sourceId;
    private ArrayList<TagItem> tags;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getProfit() {
        return profit;
    }

    public long getSourceId() {
        return sourceId;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list show through getTags.
     */
    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
