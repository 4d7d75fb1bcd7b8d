package com.vallaria.taptop.model.msg;

/**
 * Event: the video with this id was watched.
 */
public class WatchMessage {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
