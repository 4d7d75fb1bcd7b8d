// Stand-in for the Facebook login SDK's AccessToken: the token a sign-in gives (login/LoginManager makes it).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
