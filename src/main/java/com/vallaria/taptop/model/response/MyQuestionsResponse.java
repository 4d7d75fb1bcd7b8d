/*
 * Adds a MyQuestionItem list as the BaseResponse payload; it is null until set and stored by
 * reference, not copied.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class MyQuestionsResponse extends BaseResponse {
    private ArrayList<MyQuestionItem>data;

    public ArrayList<MyQuestionItem> getData() {
        return data;
    }
    public void setData(ArrayList<MyQuestionItem> data) {
        this.data = data;
    }
}
