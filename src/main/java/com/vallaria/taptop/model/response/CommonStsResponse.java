/*
 * Extends BaseResponse with four credential strings kept directly on the response, not inside a
 * data object.
 */
package com.vallaria.taptop.model.response;

public class CommonStsResponse extends BaseResponse {
    /**
     * Unlike AliStsItem, these fields use lower-case names, so the setters need this to tell the
     * field from the parameter.
     */
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Kept as text, with no parsing or expiry check here.
     */
    private String expiration;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
