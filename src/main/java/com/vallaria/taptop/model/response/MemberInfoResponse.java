package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a MemberInfo payload, null until set.
 */
public class MemberInfoResponse extends BaseResponse {
    private MemberInfo data;

    public MemberInfo getData() {
        return data;
    }

    public void setData(MemberInfo data) {
        this.data = data;
    }

}
