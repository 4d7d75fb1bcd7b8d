/*
 * A withdraw account as a Serializable bean with no logic. platform picks the payout kind, and the
 * four strings hold its details, stored as given and null until set.
 */
package com.vallaria.taptop.model.response;

/**
 * A bound withdraw account. platform: 1 wechat, 2 alipay, 3 upi, 4 bank, 5 paytm.
 */
public class DrawMoneyBindsItem implements java.io.Serializable {
    /**
     * platform stays 0 until it is set, and 0 lies outside the codes 1 to 5.
     */
    private int platform;
    /**
     * name and accountName are separate fields, and nothing here keeps them in step.
     */
    private String name;
    private String account;
    private String bankCode;
    private String accountName;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

}
