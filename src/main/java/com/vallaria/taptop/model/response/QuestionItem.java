/*
 * Holds two boolean flags and two int values for one question. All start false or zero and change
 * only through the setters.
 */
package com.vallaria.taptop.model.response;

public class QuestionItem {

    private boolean isAnswered;
    private boolean inquestion;
    /**
     * time and type are unrelated ints, and no range is checked for either.
     */
    private int time;
    private int type;

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isAnswered() {
        return isAnswered;
    }
    public boolean isInquestion() {
        return inquestion;
    }


    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }
    public void setInquestion(boolean inquestion) {
        this.inquestion = inquestion;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
