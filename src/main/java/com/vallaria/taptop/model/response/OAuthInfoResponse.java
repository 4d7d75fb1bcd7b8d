package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a OAuthInfo payload, null until set.
 */
public class OAuthInfoResponse extends BaseResponse {
    private OAuthInfo data;

    public OAuthInfo getData() {
        return data;
    }

    public void setData(OAuthInfo data) {
        this.data = data;
    }

}
