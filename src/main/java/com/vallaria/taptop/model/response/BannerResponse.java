/*
 * Extends BaseResponse with a list typed as BaseBannerItem, so entries are read through that base
 * type.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class BannerResponse extends BaseResponse {
    private ArrayList<BaseBannerItem> data;

    public ArrayList<BaseBannerItem> getData() {
        return data;
    }

    public void setData(ArrayList<BaseBannerItem> data) {
        this.data = data;
    }
}
