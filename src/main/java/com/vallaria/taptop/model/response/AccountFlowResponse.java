/*
 * Extends BaseResponse with a list of AccountFlowItem entries; getData returns the stored list
 * itself, not a copy.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class AccountFlowResponse extends BaseResponse {
    private ArrayList<AccountFlowItem> data;

    public ArrayList<AccountFlowItem> getData() {
        return data;
    }

    public void setData(ArrayList<AccountFlowItem> data) {
        this.data = data;
    }
}
