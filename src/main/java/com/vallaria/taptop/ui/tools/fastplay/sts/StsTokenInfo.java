/*
 * A plain holder for one set of temporary credentials. StsTokenManager fills it field by field
 * from the server's response and hands the same object to every waiting callback. Nothing here
 * checks or changes the values.
 */
package com.vallaria.taptop.ui.tools.fastplay.sts;

/**
 * Temporary credentials (STS) for playing videos from the video cloud; code is the status the server answered with.
 */
public class StsTokenInfo {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as the string the server sent; nothing in this class parses it or compares it with the
     * clock.
     */
    private String expiration;
    private int code;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
