package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a TimerCoinsResultData payload, null until set.
 */
public class TimerCoinsResultResponse extends BaseResponse {
    private TimerCoinsResultData data;

    public TimerCoinsResultData getData() {
        return data;
    }

    public void setData(TimerCoinsResultData data) {
        this.data = data;
    }

}
