/*
 * Serializable holder for one member's profile, with no validation or defaulting, so primitives
 * start at zero and objects at null. Ids and times are long, age, gender, recommend and status are
 * int, and text fields are String. It also holds three lists and one nested RiskFeaturesItem.
 * Fields are set and read one at a time, and the lists are stored and returned by reference, not
 * copied.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberInfo implements Serializable {

    /**
     * Fixed stream version for Java serialization. Keeping it unchanged lets instances written by
     * one build be read by another as long as the field layout stays compatible; changing it makes
     * older serialized data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID =  8752732578377523776L;

    private int age;
    /**
     * binds and accounts are separate lists with different element types. setBinds and setAccounts
     * replace the whole reference, and a null list is stored as given.
     */
    private ArrayList<DrawMoneyBindsItem>binds;
    private int gender;
    private long id;
    private String inviterCode;
    /**
     * inviterCode and inviterId are independent, and nothing here keeps one consistent with the
     * other. inviterId reads 0 when it was never set.
     */
    private long inviterId;
    private ArrayList<LanguageData>languages;
    /**
     * lastLoginTime and updateTime are raw long values; no unit or conversion is applied in this
     * class.
     */
    private long lastLoginTime;
    private String mobile;
    private String name;
    private String portrait;
    private int recommend;
    private String risk;
    private String signature;
    private int status;
    private long updateTime;
    private ArrayList<BindsAccountItem>accounts;
    private RiskFeaturesItem riskFeatures;

    public ArrayList<BindsAccountItem> getAccounts() {
        return accounts;
    }

    public int getAge() {
        return age;
    }

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public long getInviterId() {
        return inviterId;
    }

    public ArrayList<LanguageData> getLanguages() {
        return languages;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }


    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRisk() {
        return risk;
    }

    public RiskFeaturesItem getRiskFeatures() {
        return riskFeatures;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    /**
     * Static accessor for the serialization version constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }




    public void setAccounts(ArrayList<BindsAccountItem> accounts) {
        this.accounts = accounts;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public void setInviterId(long inviterId) {
        this.inviterId = inviterId;
    }

    public void setLanguages(ArrayList<LanguageData> languages) {
        this.languages = languages;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public void setRiskFeatures(RiskFeaturesItem riskFeatures) {
        this.riskFeatures = riskFeatures;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
