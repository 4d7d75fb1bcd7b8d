/*
 * Extends BaseResponse with one AliyunPlayAuthData object, null until setData is called.
 */
package com.vallaria.taptop.model.response;

public class AliyunPlayAuthResponse extends BaseResponse {
    private AliyunPlayAuthData data;

    public AliyunPlayAuthData getData() {
        return data;
    }

    public void setData(AliyunPlayAuthData data) {
        this.data = data;
    }
}
