/*
 * Describes one distributed entry: an id, a sort index, cover images, a link, a package path, and
 * category, event and type codes. Every field has a plain getter and setter with no checks, so
 * ints default to 0 and strings to null.
 */
package com.vallaria.taptop.model.response;

public class DistributeItem {
    private int category;
    private int categoryEvent;
    /* 封面 */
    private String cover;
    /* 封面gif */
    private String coverGif;
    /* 广告主键 */
    private long id;
    /* 排序索引 */
    private int index;
    /* 跳转链接 */
    private String link;
    /* 包名 */
    private String packagePath;
    /**
     * Type, category and categoryEvent are bare ints, and no constants here give their values
     * meaning.
     */
    private int type;

    public int getCategory() {
        return category;
    }

    public int getCategoryEvent() {
        return categoryEvent;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public int getType() {
        return type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryEvent(int categoryEvent) {
        this.categoryEvent = categoryEvent;
    }

    /**
     * Cover and coverGif are separate fields, so setting one leaves the other unchanged.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * This class does no sorting; the index is only stored.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
