package com.vallaria.taptop.model.im;

import com.vallaria.taptop.model.response.BaseResponse;

/**
 * BaseResponse plus the check-in days, null until set.
 */
public class SingleDayResponse extends BaseResponse {
    private java.util.ArrayList<SingleDay> data;

    public java.util.ArrayList<SingleDay> getData() {
        return data;
    }

    public void setData(java.util.ArrayList<SingleDay> data) {
        this.data = data;
    }
}
