/*
 * Holds one question record that carries a member id and a video id. Ids, times and counts are
 * long, status and type are int codes, and profit, question text and video title are strings. No
 * field is validated or derived from another.
 */
package com.vallaria.taptop.model.response;

public class MyQuestionItem {

    private long createTime;
    private long id;
    /**
     * join is a plain counter that starts at zero; nothing here ties it to status or profit.
     */
    private long join;
    private long memberId;
    /**
     * profit is an unparsed string, null until set, so it must be parsed before any arithmetic.
     */
    private String profit;
    private String question;
    private int status;
    private int type;
    private long videoId;
    private String videoTitle;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getJoin() {
        return join;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getProfit() {
        return profit;
    }

    public String getQuestion() {
        return question;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
