/*
 * Holds one interaction shown during video playback: server-supplied counters and timing, three
 * InteractionItem slots named guess, qa and vote, a detective item, and client-side fields
 * suffixed _pri that track how the viewer has dealt with the interaction. The _pri fields are
 * plain values flipped through setters; nothing here ties them to each other or to the server
 * fields, so calling code has to keep them consistent. The class is Serializable, so it can travel
 * inside a VideoInteractionResponse held by a serialized VideoItem.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the runtime computes one from the class shape, so adding or
 * removing members makes earlier serialized copies unreadable; every non-null referenced object,
 * including the InteractionItem and DetectiveItem values and list entries, must itself be
 * Serializable or writing fails.
 */
public class VideoInteractionItem2 implements Serializable {
    private DetectiveItem detective;
    private long dislike;
    private int duration;
    private InteractionItem guess;
    /**
     * id, interactionId and videoId are three independent longs; no method derives one from
     * another.
     */
    private long id;
    private long interactionId;
    private long join;
    /**
     * joined is an int kept separate from the long join count; setting one never updates the
     * other.
     */
    private int joined;
    private long like;
    /**
     * profit is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String profit;
    private InteractionItem qa;
    private long share;
    private int stop;
    private int timestamp;
    private int type;
    private InteractionItem vote;
    private long videoId;
    /**
     * These four booleans are false on a new instance and change only through their setters.
     */
    private boolean isAnswered_pri; //是否回答过此问题
    private boolean isJumped_pri;   //是否已经跳过此互动问题
    private boolean isShowed_pri;   //是否显示过
    private boolean inquestion_pri; //播放器现在是否正在互动问题的时间段

    /**
     * Null until setInteractionItems_pri runs; the getter returns this same list, so edits made by
     * a caller change this object's state.
     */
    private ArrayList<InteractionItem> interactionItems_pri;
    //猜剧情的正误情况
    private boolean guessIsRight_pri;
    //一个猜问题结果显示的时间
    private int guessResultTime_pri;
    //一个猜剧情结果是否已经toast展示出来了
    private boolean hasToastGuessResult_pri;

    public DetectiveItem getDetective() {
        return detective;
    }

    public long getDislike() {
        return dislike;
    }

    public int getDuration() {
        return duration;
    }

    public InteractionItem getGuess() {
        return guess;
    }

    public long getId() {
        return id;
    }

    public long getInteractionId() {
        return interactionId;
    }

    public long getJoin() {
        return join;
    }

    public int getJoined() {
        return joined;
    }

    public long getLike() {
        return like;
    }

    public String getProfit() {
        return profit;
    }

    public InteractionItem getQa() {
        return qa;
    }

    public long getShare() {
        return share;
    }

    public int getStop() {
        return stop;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public InteractionItem getVote() {
        return vote;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setDetective(DetectiveItem detective) {
        this.detective = detective;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGuess(InteractionItem guess) {
        this.guess = guess;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInteractionId(long interactionId) {
        this.interactionId = interactionId;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setQa(InteractionItem qa) {
        this.qa = qa;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVote(InteractionItem vote) {
        this.vote = vote;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * The getter shares its name with the field, which Java allows since fields and methods have
     * separate namespaces; the setter drops the is prefix, so setAnswered_pri writes field
     * isAnswered_pri.
     */
    public boolean isAnswered_pri() {
        return isAnswered_pri;
    }

    public void setAnswered_pri(boolean answered_pri) {
        isAnswered_pri = answered_pri;
    }

    public boolean isJumped_pri() {
        return isJumped_pri;
    }

    public void setJumped_pri(boolean jumped_pri) {
        isJumped_pri = jumped_pri;
    }

    public boolean isShowed_pri() {
        return isShowed_pri;
    }

    public void setShowed_pri(boolean showed_pri) {
        isShowed_pri = showed_pri;
    }

    public boolean isInquestion_pri() {
        return inquestion_pri;
    }

    public void setInquestion_pri(boolean inquestion_pri) {
        this.inquestion_pri = inquestion_pri;
    }

    public ArrayList<InteractionItem> getInteractionItems_pri() {
        return interactionItems_pri;
    }

    public void setInteractionItems_pri(ArrayList<InteractionItem> interactionItems_pri) {
        this.interactionItems_pri = interactionItems_pri;
    }

    public boolean isGuessIsRight_pri() {
        return guessIsRight_pri;
    }

    public void setGuessIsRight_pri(boolean guessIsRight_pri) {
        this.guessIsRight_pri = guessIsRight_pri;
    }

    public int getGuessResultTime_pri() {
        return guessResultTime_pri;
    }

    /**
     * guessResultTime_pri is an int with no unit or range enforced here; it reads 0 until set.
     */
    public void setGuessResultTime_pri(int guessResultTime_pri) {
        this.guessResultTime_pri = guessResultTime_pri;
    }

    public boolean isHasToastGuessResult_pri() {
        return hasToastGuessResult_pri;
    }

    public void setHasToastGuessResult_pri(boolean hasToastGuessResult_pri) {
        this.hasToastGuessResult_pri = hasToastGuessResult_pri;
    }
}
