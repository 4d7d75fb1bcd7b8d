package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a String payload, null until set.
 */
public class StringResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
