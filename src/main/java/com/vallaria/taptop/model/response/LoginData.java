/*
 * The signed-in user as a plain bean: a token, the user id and name, a portrait, two int flags and
 * a time, all stored as given with no logic. The token is held as a plain string field, and its
 * getter hands it out unchanged.
 */
package com.vallaria.taptop.model.response;

/**
 * The user a login or activation answers with.
 */
public class LoginData {
    private String token;
    private long id;
    private String name;
    /**
     * newer and activate are int flags whose values are not defined here; both stay 0 when not
     * set.
     */
    private int newer;
    private String portrait;
    /**
     * time is a long whose unit is not fixed in this class.
     */
    private long time;
    private int activate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewer() {
        return newer;
    }

    public void setNewer(int newer) {
        this.newer = newer;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getActivate() {
        return activate;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }

}
