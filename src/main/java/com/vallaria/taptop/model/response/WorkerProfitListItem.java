/*
 * Plain mutable record for one profit entry tied to a member, with the member's id, name, portrait
 * and gender, an entry type, the profit amount and a creation time. Profit is held as a String, so
 * formatting and precision are whatever the setter received, and createTime is a long with no unit
 * fixed here. Accessors only store and return values.
 */
package com.vallaria.taptop.model.response;

public class WorkerProfitListItem {

    private long memberId;
    private int gender;
    private int type;
    private String profit;
    private String name;
    private String portrait;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getProfit() {
        return profit;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setType(int type) {
        this.type = type;
    }

}
