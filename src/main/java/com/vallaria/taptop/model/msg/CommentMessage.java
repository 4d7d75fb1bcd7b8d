/*
 * Mutable bean with an id, a comment count as a long and a separate commentFloat string. The two
 * comment fields are set independently, and nothing keeps them in step.
 */
package com.vallaria.taptop.model.msg;

public class CommentMessage {

    private long id;
    private String commentFloat;
    private long comment;

    public long getComment() {
        return comment;
    }

    public String getCommentFloat() {
        return commentFloat;
    }

    public long getId() {
        return id;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setCommentFloat(String commentFloat) {
        this.commentFloat = commentFloat;
    }

    public void setId(long id) {
        this.id = id;
    }
}
