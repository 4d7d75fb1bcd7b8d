/*
 * Extends BaseResponse with a list of DistributeItem entries, null until setData is called.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class DistributeResponse extends BaseResponse {
    private ArrayList<DistributeItem> data;

    public ArrayList<DistributeItem> getData() {
        return data;
    }

    public void setData(ArrayList<DistributeItem> data) {
        this.data = data;
    }
}
