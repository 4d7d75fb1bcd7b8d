package com.vallaria.taptop.model.im;

import com.vallaria.taptop.model.response.BaseResponse;

/**
 * BaseResponse plus the check-in state of the day, null until set.
 */
public class SingleDayResponse extends BaseResponse {
    private SingleDay data;

    public SingleDay getData() {
        return data;
    }

    public void setData(SingleDay data) {
        this.data = data;
    }
}
