package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a LoginData payload, null until set.
 */
public class LoginResponse extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

}
