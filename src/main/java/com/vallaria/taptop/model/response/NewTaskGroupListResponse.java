package com.vallaria.taptop.model.response;

import java.util.ArrayList;

/**
 * BaseResponse plus a ArrayList<TasksGroup> payload, null until set.
 */
public class NewTaskGroupListResponse extends BaseResponse {
    private ArrayList<TasksGroup> data;

    public ArrayList<TasksGroup> getData() {
        return data;
    }

    public void setData(ArrayList<TasksGroup> data) {
        this.data = data;
    }

}
