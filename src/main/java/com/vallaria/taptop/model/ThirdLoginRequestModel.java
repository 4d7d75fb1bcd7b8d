/*
 * A mutable bean with no logic. Each field starts null and keeps whatever its setter last stored,
 * with no check on format or content, so a caller reads back exactly what the sign-in handed in.
 */
package com.vallaria.taptop.model;

/**
 * What a third-party sign-in hands to the login request.
 */
public class ThirdLoginRequestModel {
    private String source;
    /**
     * The access token is held as a plain string field, and its getter hands it out unchanged.
     */
    private String accessToken;
    private String email;
    private String gender;
    /**
     * No field here is required; one that is never set stays null.
     */
    private String portrait;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

}
