package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus a VersionData payload, null until set.
 */
public class VersionResponse extends BaseResponse {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

}
