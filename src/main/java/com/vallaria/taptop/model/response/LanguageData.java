/*
 * One app language as a Serializable bean. The only constructor takes code, name and enName, so
 * there is no no-argument constructor, and icon is set apart and stays null until then. Every
 * field keeps a setter, so an instance can still change after it is made.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

/**
 * An app language: code (e.g. "EN"), its own name, its English name and an icon url.
 */
public class LanguageData implements Serializable {
    private String code;
    private String name;
    private String enName;
    private String icon;

    /**
     * No argument is checked; a null is stored as is.
     */
    public LanguageData(String code, String name, String enName) {
        this.code = code;
        this.name = name;
        this.enName = enName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
