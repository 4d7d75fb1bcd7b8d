/*
 * Mutable holder for a push report's amount, profit and title. Amount and profit are kept as
 * strings, so any parsing or formatting is left to callers.
 */
package com.vallaria.taptop.model;

public class PushReportData {
    private String amount;
    private String profit;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getProfit() {
        return profit;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
