package com.vallaria.taptop.model.response;

import java.util.ArrayList;

/**
 * BaseResponse plus a ArrayList<LanguageData> payload, null until set.
 */
public class LanguageResponse extends BaseResponse {
    private ArrayList<LanguageData> data;

    public ArrayList<LanguageData> getData() {
        return data;
    }

    public void setData(ArrayList<LanguageData> data) {
        this.data = data;
    }

}
