/*
 * Mutable bean carrying a video id, a watch count, a like count and an int liked value. All four
 * default to 0, and the setters accept any value.
 */
package com.vallaria.taptop.model.msg;

public class UpdateVideoData {

    private long id;
    private long watch;
    private long like;
    private int liked;

    public long getId() {
        return id;
    }

    public long getLike() {
        return like;
    }

    public int getLiked() {
        return liked;
    }

    public long getWatch() {
        return watch;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }
}
