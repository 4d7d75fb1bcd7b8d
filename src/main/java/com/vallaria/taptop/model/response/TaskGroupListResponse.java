package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a TaskGroupList payload, null until set.
 */
public class TaskGroupListResponse extends BaseResponse {
    private TaskGroupList data;

    public TaskGroupList getData() {
        return data;
    }

    public void setData(TaskGroupList data) {
        this.data = data;
    }

}
