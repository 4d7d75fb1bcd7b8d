/*
 * Carries nine string fields, all null until set and never parsed or checked here. Values such as
 * level and score therefore stay text and must be converted by the caller before any numeric use.
 */
package com.vallaria.taptop.model.response;

public class RiskFeaturesItem {

    private String aid;
    private String day;

    /**
     * fimei and imei are separate fields, and nothing here relates one to the other.
     */
    private String fimei;
    private String imei;

    private String level;
    private String member;

    private String openid;

    /**
     * score is text, so comparing it as a string orders "10" before "9"; parse it first.
     */
    private String score;

    private String sim;

    public String getAid() {
        return aid;
    }

    public String getDay() {
        return day;
    }

    public String getFimei() {
        return fimei;
    }

    public String getImei() {
        return imei;
    }

    public String getLevel() {
        return level;
    }

    public String getMember() {
        return member;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScore() {
        return score;
    }

    public String getSim() {
        return sim;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFimei(String fimei) {
        this.fimei = fimei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
}
