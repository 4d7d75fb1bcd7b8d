/*
 * A mutable holder for one chat message with no logic. The sender, the other party and the text
 * are stored as given, and every long field stays 0 until set.
 */
package com.vallaria.taptop.model.im;

/**
 * A chat message kept in the message cache.
 */
public class ImMessage {
    private long id;
    /**
     * userId and targetUserId are separate fields, and nothing here ties them to one conversation
     * key, so a reader must match both.
     */
    private long userId;
    private long targetUserId;
    private String content;
    /**
     * time is a raw long whose unit is not fixed in this class.
     */
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
