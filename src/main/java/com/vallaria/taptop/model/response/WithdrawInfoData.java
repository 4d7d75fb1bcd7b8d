/*
 * Groups three lists for withdrawal info: bound accounts, amount configs and platforms. Each list
 * is stored and returned as the same reference and stays null until its setter runs, so readers
 * must handle a missing list.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class WithdrawInfoData {
    private ArrayList<DrawMoneyBindsItem> binds;
    private ArrayList<DrawMoneyItem> configs;
    private ArrayList<DrawMoneyPlatformItem> platforms;

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public ArrayList<DrawMoneyItem> getConfigs() {
        return configs;
    }

    public ArrayList<DrawMoneyPlatformItem> getPlatforms() {
        return platforms;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setConfigs(ArrayList<DrawMoneyItem> configs) {
        this.configs = configs;
    }

    public void setPlatforms(ArrayList<DrawMoneyPlatformItem> platforms) {
        this.platforms = platforms;
    }
}
