/*
 * Wraps one WithdrawInfoData object as the data payload of a BaseResponse.
 */
package com.vallaria.taptop.model.response;

public class WithdrawInfoResponse extends BaseResponse {
    private WithdrawInfoData data;

    public WithdrawInfoData getData() {
        return data;
    }

    public void setData(WithdrawInfoData data) {
        this.data = data;
    }

}
