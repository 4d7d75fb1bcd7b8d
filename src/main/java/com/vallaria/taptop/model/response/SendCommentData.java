package com.vallaria.taptop.model.response;

/**
 * The id of a comment just sent.
 */
public class SendCommentData {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
