package com.vallaria.taptop.model.response;

/**
 * Coins granted by a doubled interaction reward.
 */
public class ProfitInteractionDoubleData {
    private long profit;

    public long getProfit() {
        return profit;
    }

    public void setProfit(long profit) {
        this.profit = profit;
    }

}
