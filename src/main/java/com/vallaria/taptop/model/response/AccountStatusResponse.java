package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a AccountStatus payload, null until set.
 */
public class AccountStatusResponse extends BaseResponse {
    private AccountStatus data;

    public AccountStatus getData() {
        return data;
    }

    public void setData(AccountStatus data) {
        this.data = data;
    }

}
