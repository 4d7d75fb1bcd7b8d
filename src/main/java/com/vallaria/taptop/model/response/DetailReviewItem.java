/*
 * Describes one review: its text and id, counts for likes and replies each held twice (as a long
 * and as a string), a liked flag, the author and the replied-to member as MemberInfo, tags, a
 * timestamp, a type code and a video id. Nothing keeps the paired values in step, so whoever fills
 * the object sets both.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class DetailReviewItem {
    private String content;
    /* 主键 */
    private long id;
    /* 点赞数量 */
    private long like;
    /**
     * Set on its own: setLike does not update it, and this setter does not change like.
     */
    private String likeFloat;
    /* 当前用户是否已点赞 */
    private int liked;
    private MemberInfo member;
    private long reply;
    private String replyFloat;
    /**
     * May be a different MemberInfo from member; both are stored by reference and returned as they
     * are.
     */
    private MemberInfo replyMember;
    private ArrayList<TagItem> tags;
    /**
     * An int, unlike the long counters, so values above 2,147,483,647 do not fit.
     */
    private int timestamp;
    /* 类型 */
    private int type_pri;
    private long videoId;

    public String getContent() {
        return content;
    }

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

    public MemberInfo getMember() {
        return member;
    }

    public long getReply() {
        return reply;
    }

    public String getReplyFloat() {
        return replyFloat;
    }

    public MemberInfo getReplyMember() {
        return replyMember;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getType_pri() {
        return type_pri;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setReplyFloat(String replyFloat) {
        this.replyFloat = replyFloat;
    }

    public void setReplyMember(MemberInfo replyMember) {
        this.replyMember = replyMember;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType_pri(int type_pri) {
        this.type_pri = type_pri;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
