/*
 * Flat record for one comment: its text, the author's id, name and portrait, counts for likes,
 * joins and replies, a profit string, a timestamp, a type code and the video id. Author details
 * are stored as separate fields, not as a MemberInfo object as in DetailReviewItem.
 */
package com.vallaria.taptop.model.response;

public class CommentsItem {
    private String content;
    /* 参与 */
    private long join;
    /**
     * Counts such as like are longs that start at 0, so an unset count and a real zero read the
     * same.
     */
    private long like;
    private long memberId;
    private String memberName;
    private String memberPortrait;
    /* 收益 */
    private String profit;
    /* 回复 */
    private long reply;
    /**
     * A long with no unit fixed in this class, stored exactly as given.
     */
    private long timestamp;
    /**
     * Type is a bare int, with no constants defined here.
     */
    private int type;
    private long videoId;

    public String getContent() {
        return content;
    }

    public long getJoin() {
        return join;
    }

    public long getLike() {
        return like;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public String getProfit() {
        return profit;
    }

    public long getReply() {
        return reply;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
