/*
 * Extends BaseResponse with a list of DetailReviewItem entries; the getter returns that list
 * itself, not a copy.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class DetailReviewResponse extends BaseResponse {
    private ArrayList<DetailReviewItem> data;

    public ArrayList<DetailReviewItem> getData() {
        return data;
    }

    public void setData(ArrayList<DetailReviewItem> data) {
        this.data = data;
    }
}
