/*
 * Carries a single FindData object as the data of a BaseResponse; it is null until setData is
 * called.
 */
package com.vallaria.taptop.model.response;

public class FindResponse extends BaseResponse {
    private FindData data;

    public FindData getData() {
        return data;
    }

    public void setData(FindData data) {
        this.data = data;
    }
}
