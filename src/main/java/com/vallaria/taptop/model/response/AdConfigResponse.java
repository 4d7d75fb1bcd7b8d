/*
 * Extends BaseResponse with the list of AdConfigItem entries; data is null until setData runs.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class AdConfigResponse extends BaseResponse {
    private ArrayList<AdConfigItem> data;

    public ArrayList<AdConfigItem> getData() {
        return data;
    }

    public void setData(ArrayList<AdConfigItem> data) {
        this.data = data;
    }
}
