/*
 * Holds one interaction entry with a count, a join count, a profit and a type code.
 */
package com.vallaria.taptop.model.response;

public class BannerContentInteraction {
    //数量
    private long count;
    //参与人数
    private long join;
    //获取金币
    private double profit;
    //类型
    private int type;

    public long getCount() {
        return count;
    }

    public long getJoin() {
        return join;
    }

    /**
     * Profit is a double here, while BannerItem keeps its profit as text.
     */
    public double getProfit() {
        return profit;
    }

    /**
     * Type is a bare int, and no constants here name its values.
     */
    public int getType() {
        return type;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setJoin(long join) {
        this.join = join;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setType(int type) {
        this.type = type;
    }
}
