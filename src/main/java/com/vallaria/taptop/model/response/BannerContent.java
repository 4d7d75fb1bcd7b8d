/*
 * Carries counters for comments, likes, shares and plays, a MemberInfo, and a list of
 * BannerContentInteraction entries. The counters are longs that default to 0, while the member and
 * the list stay null until set.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class BannerContent {
    /* 评论数量 */
    private long comment;
    /* 扩展交互 */
    private ArrayList<BannerContentInteraction> interaction;
    /* 点赞数量 */
    private long like;
    /**
     * Stored by reference, so getMember returns the same object and edits through it change this
     * content.
     */
    private MemberInfo member;
    /* 分享数量 */
    private long share;
    /* 播放次数 */
    private long watch;

    public long getComment() {
        return comment;
    }

    public ArrayList<BannerContentInteraction> getInteraction() {
        return interaction;
    }

    public long getLike() {
        return like;
    }

    public MemberInfo getMember() {
        return member;
    }

    public long getShare() {
        return share;
    }

    public long getWatch() {
        return watch;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    /**
     * Keeps the given list, not a copy; passing null clears it.
     */
    public void setInteraction(ArrayList<BannerContentInteraction> interaction) {
        this.interaction = interaction;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }
}
