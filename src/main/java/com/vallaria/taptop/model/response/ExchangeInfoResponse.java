package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a ExchangeInfo payload, null until set.
 */
public class ExchangeInfoResponse extends BaseResponse {
    private ExchangeInfo data;

    public ExchangeInfo getData() {
        return data;
    }

    public void setData(ExchangeInfo data) {
        this.data = data;
    }

}
