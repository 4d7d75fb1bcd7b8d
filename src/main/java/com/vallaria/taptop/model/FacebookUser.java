package com.vallaria.taptop.model;

/**
 * The profile a Facebook sign-in gives: e-mail, gender and picture url.
 */
public class FacebookUser {
    public String email;
    public String gender;
    public String picture;
}
