/*
 * One ledger entry as a plain bean. amount is text, createTime a long, and source an int whose
 * sign the class note reads as income or spending, so a source of 0 counts as income.
 */
package com.vallaria.taptop.model.response;

/**
 * One line of the account flow. source 0 or above is income, below 0 is spending.
 */
public class AccountFlowItem {
    /**
     * amount is a string, so any sum or sort must parse it first.
     */
    private String amount;
    /**
     * createTime has no unit fixed in this class.
     */
    private long createTime;
    private int source;
    private String description;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
