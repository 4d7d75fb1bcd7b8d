package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a GetTaskProfitResult payload, null until set.
 */
public class GetTaskProfitResultResponse extends BaseResponse {
    private GetTaskProfitResult data;

    public GetTaskProfitResult getData() {
        return data;
    }

    public void setData(GetTaskProfitResult data) {
        this.data = data;
    }

}
