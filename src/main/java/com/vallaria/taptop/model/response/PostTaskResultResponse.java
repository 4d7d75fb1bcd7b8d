package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus the task as the server left it after the post.
 */
public class PostTaskResultResponse extends BaseResponse {
    private TasksItem data;

    public TasksItem getData() {
        return data;
    }

    public void setData(TasksItem data) {
        this.data = data;
    }

}
