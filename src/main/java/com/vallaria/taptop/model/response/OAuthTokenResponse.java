package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a OAuthToken payload, null until set.
 */
public class OAuthTokenResponse extends BaseResponse {
    private OAuthToken data;

    public OAuthToken getData() {
        return data;
    }

    public void setData(OAuthToken data) {
        this.data = data;
    }

}
