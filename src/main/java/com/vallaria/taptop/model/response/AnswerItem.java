/*
 * Describes one answer option, linked to its question by questionId and to detectiveId. It holds
 * the option text, a count of choices, a selected flag, and a ratio kept both as text and as a
 * double. Serializable, and every field is a primitive or a String.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class AnswerItem implements Serializable {
    /* 选项内容 */
    private String answer;
    /* 选择人数 */
    private long choice_pri;
    /* 已选中 */
    private int choiced_pri;
    /* 侦探 id */
    private long detectiveId;
    /* 问题答案 id */
    private long id;
    /* 问题id */
    private long questionId;
    /* 比例 */
    private String rateStr;
    /**
     * Set independently of rateStr and choice_pri, and no code here derives one from another, so
     * the caller must keep them consistent.
     */
    private double ratio_pri;

    public String getAnswer() {
        return answer;
    }

    public long getChoice_pri() {
        return choice_pri;
    }

    public int getChoiced_pri() {
        return choiced_pri;
    }

    public long getDetectiveId() {
        return detectiveId;
    }

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getRateStr() {
        return rateStr;
    }

    public double getRatio_pri() {
        return ratio_pri;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * A long, so counts beyond the int range fit.
     */
    public void setChoice_pri(long choice_pri) {
        this.choice_pri = choice_pri;
    }

    public void setChoiced_pri(int choiced_pri) {
        this.choiced_pri = choiced_pri;
    }

    public void setDetectiveId(long detectiveId) {
        this.detectiveId = detectiveId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setRatio_pri(double ratio_pri) {
        this.ratio_pri = ratio_pri;
    }
}
