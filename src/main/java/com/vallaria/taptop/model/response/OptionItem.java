/*
 * Serializable holder for one option entry. It holds an id, the option text, a voteId, a rate
 * string, a double ratio and two numeric fields with the _pri suffix, all set independently.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class OptionItem  implements Serializable{



    private long choice_pri;
    private int choiced_pri;
    private long id;
    private String option;
    /**
     * rateStr and ratio_pri are set separately, so the text need not match the double value.
     */
    private String rateStr;
    private double ratio_pri;
    private long voteId;

    public long getChoice_pri() {
        return choice_pri;
    }

    public long getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public String getRateStr() {
        return rateStr;
    }

    public double getRatio_pri() {
        return ratio_pri;
    }

    public long getVoteId() {
        return voteId;
    }

    /**
     * Despite the is prefix, this getter returns the raw int, so callers test it against a number
     * rather than using it as a boolean.
     */
    public int isChoiced_pri() {
        return choiced_pri;
    }

    public void setChoice_pri(long choice_pri) {
        this.choice_pri = choice_pri;
    }

    public void setChoiced_pri(int choiced_pri) {
        this.choiced_pri = choiced_pri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setRatio_pri(double ratio_pri) {
        this.ratio_pri = ratio_pri;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }
}
