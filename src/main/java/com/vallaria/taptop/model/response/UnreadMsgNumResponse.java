/*
 * Wraps one UnreadMsgNumData object in data, alongside whatever fields BaseResponse carries.
 */
package com.vallaria.taptop.model.response;

public class UnreadMsgNumResponse extends BaseResponse {
    private UnreadMsgNumData data;

    public UnreadMsgNumData getData() {
        return data;
    }

    public void setData(UnreadMsgNumData data) {
        this.data = data;
    }
}
