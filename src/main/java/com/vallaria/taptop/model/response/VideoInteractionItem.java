/*
 * Plain mutable holder for one in-video interaction: a question with its answer and option lists,
 * the posting member, counters for like, dislike, join and share, and timing values. Each field is
 * reached only through its own getter and setter, with no validation or derived values, so callers
 * or a deserializer fill it field by field. Getters hand back the stored list and member
 * references themselves, so changes made through them show up in this object.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class VideoInteractionItem {
    /**
     * Holds whatever list was last passed to setAnswers and is null until then, since no
     * initializer creates an empty list; options behaves the same way.
     */
    private ArrayList<AnswerItem> answers;
    private long dislike;
    private long id;
    private long join;
    private long like;
    private MemberInfo member;
    private ArrayList<OptionItem> options;
    private String question;
    private long share;
    /**
     * stop, timestamp and type are plain ints with no range checks; an unset value reads as 0,
     * which cannot be told apart from an explicit 0.
     */
    private int stop;
    private int timestamp;
    private int type;
    /**
     * showTime is a long while timestamp is an int, so copying one into the other needs a cast.
     */
    private long showTime;
    /**
     * type_pri is a separate field from type; neither setter touches the other.
     */
    private int type_pri;
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ArrayList<AnswerItem> getAnswers() {
        return answers;
    }

    public long getDislike() {
        return dislike;
    }

    public long getId() {
        return id;
    }

    public long getJoin() {
        return join;
    }

    public long getLike() {
        return like;
    }

    public MemberInfo getMember() {
        return member;
    }

    public ArrayList<OptionItem> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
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

    public void setAnswers(ArrayList<AnswerItem> answers) {
        this.answers = answers;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setOptions(ArrayList<OptionItem> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getType_pri() {
        return type_pri;
    }

    public void setType_pri(int type_pri) {
        this.type_pri = type_pri;
    }
}
