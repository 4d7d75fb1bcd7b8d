/*
 * Holds one withdrawal row: an id, the amount as text, platform and status as int codes, the
 * target account, and a creation time as a long. All six fields are plain values that their
 * setters store without checks.
 */
package com.vallaria.taptop.model.response;

/**
 * One withdrawal of the member.
 */
public class WithdrawRecordItem {
    private long id;
    /**
     * The amount is kept as a String, so this class neither rounds nor reformats it.
     */
    private String amount;
    private int platform;
    private String account;
    private int status;
    /**
     * createTime is a bare long; this class fixes no unit or time zone for it.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
