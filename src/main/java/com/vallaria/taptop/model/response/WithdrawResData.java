package com.vallaria.taptop.model.response;

/**
 * The result of a withdrawal: where the money went and how much.
 */
public class WithdrawResData {
    private int platform;
    private String name;
    private String amount;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
