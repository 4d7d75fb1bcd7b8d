/*
 * Mutable bean with an id, a like count, a likeFloat string and an int liked value. The setters
 * store values as given, with no range check on liked or the count.
 */
package com.vallaria.taptop.model.msg;

public class LikeMessage {

    private long id;
    private String likeFloat;
    private long like;
    private int liked;

    public long getId() {
        return id;
    }

    public long getLike() {
        return like;
    }

    public String getLikeFloat() {
        return likeFloat;
    }

    public int getLiked() {
        return liked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLikeFloat(String likeFloat) {
        this.likeFloat = likeFloat;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
