/*
 * Holds an account string, a member id and a source string, each set and read without checks;
 * memberId reads 0 until set.
 */
package com.vallaria.taptop.model.response;

public class BindWechatData {
    private String account;
    private long memberId;
    private String source;

    public String getAccount() {
        return account;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getSource() {
        return source;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
