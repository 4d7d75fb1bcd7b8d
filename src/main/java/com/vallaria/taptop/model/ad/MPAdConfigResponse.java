/*
 * Response wrapper whose data is a list of virtual code entries, each carrying its own tiers. The
 * list stays null until set.
 */
package com.vallaria.taptop.model.ad;

import com.vallaria.taptop.model.response.BaseResponse;

import java.util.ArrayList;

/**
 * 广告后台配置接口返回结果
 */
public class MPAdConfigResponse extends BaseResponse {

    private ArrayList<MPVirtualCodeItem> data;

    public ArrayList<MPVirtualCodeItem> getData() {
        return data;
    }

    public void setData(ArrayList<MPVirtualCodeItem> data) {
        this.data = data;
    }
}
