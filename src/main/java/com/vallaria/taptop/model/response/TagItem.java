/*
 * Plain serializable holder of a tag's numeric id and its display name; until set, the id stays 0
 * and the name null.
 */
package com.vallaria.taptop.model.response;

/**
 * A tag shown on banners, topics and reviews.
 */
public class TagItem implements java.io.Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
