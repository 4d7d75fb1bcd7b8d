/*
 * Carries a list of WorkerProfitListItem entries as data; getData returns the stored list itself,
 * or null if unset.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class WorkerProfitListResponse extends BaseResponse {

    private ArrayList<WorkerProfitListItem> data;

    public ArrayList<WorkerProfitListItem> getData() {
        return data;
    }

    public void setData(ArrayList<WorkerProfitListItem> data) {
        this.data = data;
    }
}
