/*
 * Adds a TasksItem list as the BaseResponse payload; the list is null until set and kept by
 * reference.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class TaskResponse extends BaseResponse {
    private ArrayList<TasksItem> data;

    public ArrayList<TasksItem> getData() {
        return data;
    }

    public void setData(ArrayList<TasksItem> data) {
        this.data = data;
    }
}
