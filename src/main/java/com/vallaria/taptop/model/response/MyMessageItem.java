/*
 * One inbox message as a plain bean. status stays 0 when it is not set, which the class note reads
 * as unread, so a message built without a status counts as unread.
 */
package com.vallaria.taptop.model.response;

/**
 * A message in the user's inbox; status 0 is unread.
 */
public class MyMessageItem {
    /**
     * id is a long, 0 until set.
     */
    private long id;
    private long createTime;
    /**
     * source is an int code whose values are not defined here.
     */
    private int source;
    private String content;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
