/*
 * Extends BaseResponse with a SingleDay object from the im model package as its data.
 */
package com.vallaria.taptop.model.response;

import com.vallaria.taptop.model.im.SingleDay;

public class CheckinResponse extends BaseResponse {
    private SingleDay data;

    public SingleDay getData() {
        return data;
    }

    public void setData(SingleDay data) {
        this.data = data;
    }
}
