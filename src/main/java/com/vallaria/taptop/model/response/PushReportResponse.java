/*
 * Adds a PushReportData payload, imported from the parent model package, to BaseResponse; data is
 * null until set.
 */
package com.vallaria.taptop.model.response;

import com.vallaria.taptop.model.PushReportData;

public class PushReportResponse extends BaseResponse {

    private PushReportData data;

    public PushReportData getData() {
        return data;
    }

    public void setData(PushReportData data) {
        this.data = data;
    }
}
