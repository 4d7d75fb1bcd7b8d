/*
 * Adds a MemberProfitWorkerData payload to BaseResponse; data stays null until set.
 */
package com.vallaria.taptop.model.response;

public class MemberProfitWorkerResponse extends BaseResponse {
    private MemberProfitWorkerData data;

    public MemberProfitWorkerData getData() {
        return data;
    }

    public void setData(MemberProfitWorkerData data) {
        this.data = data;
    }
}
