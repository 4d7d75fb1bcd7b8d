/*
 * Adds a MyMessageItem list as the BaseResponse payload; the list is null until set and kept by
 * reference.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class MyMessageResponse extends BaseResponse {
    private ArrayList<MyMessageItem>data;

    public ArrayList<MyMessageItem> getData() {
        return data;
    }
    public void setData(ArrayList<MyMessageItem> data) {
        this.data = data;
    }
}
