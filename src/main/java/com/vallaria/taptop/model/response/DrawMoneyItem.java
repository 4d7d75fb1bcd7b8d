/*
 * Plain data holder for one entry of the list carried by DrawMoneyListResponse: an id, a title, an
 * int platform code, an int privilege value, a has-fee flag and several money-related values, each
 * read and written through a matching getter and setter with no checks or conversion.
 */
package com.vallaria.taptop.model.response;

public class DrawMoneyItem {
    private long id;
    /**
     * Amounts and fees are kept as strings, so any parsing, arithmetic or formatting happens
     * outside this class; unset string fields stay null.
     */
    private String amount;
    private String title;
    private String fee;//手续费
    /**
     * Same int platform code type as DrawMoneyPlatformItem.platform; 0 when never set.
     */
    private int platform;
    private String minAmount;
    private String finalFee_pri;
    private String feeDeduct;
    private int privilege;
    /**
     * Defaults to false and is read through isHasFee_pri, which puts the is prefix in front of the
     * full field name.
     */
    private boolean hasFee_pri;


    public String getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeDeduct() {
        return feeDeduct;
    }

    public String getFinalFee_pri() {
        return finalFee_pri;
    }

    public long getId() {
        return id;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasFee_pri() {
        return hasFee_pri;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeDeduct(String feeDeduct) {
        this.feeDeduct = feeDeduct;
    }

    public void setFinalFee_pri(String finalFee_pri) {
        this.finalFee_pri = finalFee_pri;
    }

    public void setHasFee_pri(boolean hasFee_pri) {
        this.hasFee_pri = hasFee_pri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
