/*
 * One bound account as a Serializable bean with no logic: platform is an int code, and account and
 * name are plain text.
 */
package com.vallaria.taptop.model.response;

/**
 * An account bound to the member.
 */
public class BindsAccountItem implements java.io.Serializable {
    /**
     * platform is kept as a bare int; no mapping of its codes is defined in this class.
     */
    private int platform;
    private String account;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
