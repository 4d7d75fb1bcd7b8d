package com.vallaria.taptop.model;

import com.vallaria.taptop.model.response.BaseResponse;

/**
 * The type Monitor response.
 */
public class MonitorResponse extends BaseResponse {
    /**
     * data stays null until setData is called; nothing here substitutes a default.
     */
    private MonitorData data;

    /**
     * Gets data.
     *
     * @return the data
     */
    public MonitorData getData() {
        return data;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(MonitorData data) {
        this.data = data;
    }
}
