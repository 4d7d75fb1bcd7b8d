/*
 * Groups result lists by kind: detective, guess, question-and-answer and vote, plus a total profit
 * and a right count. Three of the lists share the InteractionResponseAnsterItem type; only
 * detectives uses InteractionResponseDetectiveItem.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class CommitInteractionData {
    /* 侦探问题的返回类型 */
    private ArrayList<InteractionResponseDetectiveItem> detectives;
    /* 答案猜成语的返回类型 */
    private ArrayList<InteractionResponseAnsterItem> guesss;
    /* 总收益 */
    private long profit;
    /* 一问一答返回数组 */
    private ArrayList<InteractionResponseAnsterItem> qas;
    /**
     * An int with no link to the lists; nothing here counts entries to fill it.
     */
    private int right;
    /* 问卷返回数组 */
    private ArrayList<InteractionResponseAnsterItem> votes;

    public ArrayList<InteractionResponseDetectiveItem> getDetectives() {
        return detectives;
    }

    public ArrayList<InteractionResponseAnsterItem> getGuesss() {
        return guesss;
    }

    public long getProfit() {
        return profit;
    }

    public ArrayList<InteractionResponseAnsterItem> getQas() {
        return qas;
    }

    public int getRight() {
        return right;
    }

    public ArrayList<InteractionResponseAnsterItem> getVotes() {
        return votes;
    }

    /**
     * Each list setter keeps the given list, not a copy, and any list left unset stays null.
     */
    public void setDetectives(ArrayList<InteractionResponseDetectiveItem> detectives) {
        this.detectives = detectives;
    }

    public void setGuesss(ArrayList<InteractionResponseAnsterItem> guesss) {
        this.guesss = guesss;
    }

    public void setProfit(long profit) {
        this.profit = profit;
    }

    public void setQas(ArrayList<InteractionResponseAnsterItem> qas) {
        this.qas = qas;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setVotes(ArrayList<InteractionResponseAnsterItem> votes) {
        this.votes = votes;
    }
}
