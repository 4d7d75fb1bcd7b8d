/*
 * Extends BaseResponse with a list of CommonConfigItem entries; getData returns that list itself,
 * not a copy.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class CommonConfigResponse extends BaseResponse {
    private ArrayList<CommonConfigItem> data;

    public ArrayList<CommonConfigItem> getData() {
        return data;
    }

    public void setData(ArrayList<CommonConfigItem> data) {
        this.data = data;
    }
}
