/*
 * The parameters of the coin modal as a plain bean: two ints that stay 0 and two button texts that
 * stay null until set. ShowModalData takes an instance through its type 1 constructor.
 */
package com.vallaria.taptop.model.js;

/**
 * Modal type 1: coins got, extra reward and button texts.
 */
public class ShowModalTypeOneParams {
    /**
     * value is the coin amount got and reward the extra one; both are ints with no bound checks.
     */
    private int value;
    private int reward;
    private String rewardBtnText;
    private String cancelBtnText;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardBtnText() {
        return rewardBtnText;
    }

    public void setRewardBtnText(String rewardBtnText) {
        this.rewardBtnText = rewardBtnText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

}
