/*
 * Holds reward figures: amount and payAmount as text and profit as an int, each set and read
 * independently.
 */
package com.vallaria.taptop.model.response;

public class ActiveRewardData {
    private String amount;
    private String payAmount;
    /**
     * Nothing here links profit to the two text amounts, and it stays 0 if never set.
     */
    private int profit;

    public String getAmount() {
        return amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getProfit() {
        return profit;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }
}
