/*
 * Single-field payload holding profit as an unparsed string, null until set.
 */
package com.vallaria.taptop.model.response;

public class MemberProfitWorkerData {
    private String profit;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
