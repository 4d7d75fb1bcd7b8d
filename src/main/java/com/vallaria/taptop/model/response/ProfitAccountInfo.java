package com.vallaria.taptop.model.response;

/**
 * Cash balance and coins of the member, as text.
 */
public class ProfitAccountInfo {
    private String balance;
    private String profit;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

}
