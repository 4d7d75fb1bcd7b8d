/*
 * The limits of a coin exchange as a bean, with no check that min is at most max or that any count
 * is non-negative. balance has a getter but no setter, so code outside the class can't set it
 * through an accessor.
 */
package com.vallaria.taptop.model.response;

/**
 * Coin exchange limits: coins held, smallest and largest exchange, free exchanges left.
 */
public class ExchangeInfo {
    private int profit;
    private int min;
    private int max;
    /**
     * free and total are separate counts, and nothing here keeps free within total.
     */
    private int free;
    /** Exchanges left today. */
    private int total;
    /**
     * balance is text, unlike the int fields around it.
     */
    private String balance;

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBalance() {
        return balance;
    }
}
