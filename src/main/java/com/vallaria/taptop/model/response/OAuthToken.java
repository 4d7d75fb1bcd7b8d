package com.vallaria.taptop.model.response;

import java.util.ArrayList;

/**
 * The authorization code handed back to the asking application, with the state it sent and the
 * scopes granted.
 */
public class OAuthToken {
    private String code;
    private String state;
    private String clientId;
    private String redirectUri;
    private ArrayList<String> scopes;

    public OAuthToken(String code, String state, String clientId, String redirectUri, ArrayList<String> scopes) {
        this.code = code;
        this.state = state;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scopes = scopes;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public ArrayList<String> getScopes() {
        return scopes;
    }
}
