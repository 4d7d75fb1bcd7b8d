/*
 * Carries a list of WithdrawRecordItem entries as data; the list is null rather than empty until
 * set.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class WithdrawRecordsResponse extends BaseResponse{

    private ArrayList<WithdrawRecordItem> data;

    public ArrayList<WithdrawRecordItem> getData() {
        return data;
    }

    public void setData(ArrayList<WithdrawRecordItem> data) {
        this.data = data;
    }
}
