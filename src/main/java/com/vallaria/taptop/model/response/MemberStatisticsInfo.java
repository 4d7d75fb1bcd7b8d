/*
 * Flat holder for a member's counters and money figures. Every count is a long that starts at
 * zero, while amount, profit and the three total-profit fields plus totalAmount are strings that
 * start at null and are never parsed here. Each field has one getter and one setter with no
 * cross-checks, so totals are not recomputed from their parts and the values may disagree with
 * each other.
 */
package com.vallaria.taptop.model.response;

public class MemberStatisticsInfo {

    /**
     * amount and profit are text, so callers must parse them before any arithmetic. Comparing them
     * as strings would place "10" before "9".
     */
    private String amount;
    private long comment;
    private long fans;
    private long favoriteAlbum;
    private long favoriteVideo;
    private long follow;
    /**
     * No relation among interaction, interactionJoin and interactionRight is enforced; each is set
     * on its own.
     */
    private long interaction;
    private long interactionJoin;
    private long interactionRight;
    private long likeComment;
    private long likeInteraction;
    private long likeVideo;
    private String profit;
    /**
     * status is a long here, while MemberInfo and MyQuestionItem hold status as int, so
     * comparisons against it use long values.
     */
    private long status;
    private String totalAmount;
    /**
     * totalProfit sits alongside totalInviterProfit and totalWorkerProfit but is never computed
     * from them. Setting one does not update the others.
     */
    private String totalInviterProfit;
    private String totalProfit;
    private String totalWorkerProfit;
    /**
     * updateTime is a raw long with no unit conversion in this class.
     */
    private long updateTime;
    private long video;
    private long worker;

    public String getAmount() {
        return amount;
    }

    public long getComment() {
        return comment;
    }

    public long getFans() {
        return fans;
    }

    public long getFavoriteAlbum() {
        return favoriteAlbum;
    }

    public long getFavoriteVideo() {
        return favoriteVideo;
    }

    public long getFollow() {
        return follow;
    }

    public long getInteraction() {
        return interaction;
    }

    public long getInteractionJoin() {
        return interactionJoin;
    }

    public long getInteractionRight() {
        return interactionRight;
    }

    public long getLikeComment() {
        return likeComment;
    }

    public long getLikeInteraction() {
        return likeInteraction;
    }

    public long getLikeVideo() {
        return likeVideo;
    }

    public String getProfit() {
        return profit;
    }

    public long getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalInviterProfit() {
        return totalInviterProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getTotalWorkerProfit() {
        return totalWorkerProfit;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVideo() {
        return video;
    }

    public long getWorker() {
        return worker;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public void setFavoriteAlbum(long favoriteAlbum) {
        this.favoriteAlbum = favoriteAlbum;
    }

    public void setFavoriteVideo(long favoriteVideo) {
        this.favoriteVideo = favoriteVideo;
    }

    public void setFollow(long follow) {
        this.follow = follow;
    }

    public void setInteraction(long interaction) {
        this.interaction = interaction;
    }

    public void setInteractionJoin(long interactionJoin) {
        this.interactionJoin = interactionJoin;
    }

    public void setInteractionRight(long interactionRight) {
        this.interactionRight = interactionRight;
    }

    public void setLikeComment(long likeComment) {
        this.likeComment = likeComment;
    }

    public void setLikeInteraction(long likeInteraction) {
        this.likeInteraction = likeInteraction;
    }

    public void setLikeVideo(long likeVideo) {
        this.likeVideo = likeVideo;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalInviterProfit(String totalInviterProfit) {
        this.totalInviterProfit = totalInviterProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalWorkerProfit(String totalWorkerProfit) {
        this.totalWorkerProfit = totalWorkerProfit;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(long video) {
        this.video = video;
    }

    public void setWorker(long worker) {
        this.worker = worker;
    }
}
