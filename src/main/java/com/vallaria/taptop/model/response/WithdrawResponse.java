/*
 * Wraps one WithdrawResData object as the data payload of a BaseResponse.
 */
package com.vallaria.taptop.model.response;

public class WithdrawResponse extends BaseResponse {

    private WithdrawResData data;

    public WithdrawResData getData() {
        return data;
    }

    public void setData(WithdrawResData data) {
        this.data = data;
    }
}
