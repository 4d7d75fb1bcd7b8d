/*
 * A track's name, url and id as a plain bean. It implements Serializable, so an instance can be
 * written by Java serialization, for example into a Bundle.
 */
package com.vallaria.taptop.model.response;

/**
 * The audio track a video uses.
 */
public class AudioInfo implements java.io.Serializable {
    private String name;
    private String url;
    /**
     * id is a long, 0 until set.
     */
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
