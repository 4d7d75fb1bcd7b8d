/*
 * Wraps one FindTopicItem as the data payload on top of the shared BaseResponse fields.
 */
package com.vallaria.taptop.model.response;

public class TopicDetailResponse extends BaseResponse {
    private FindTopicItem data;

    public FindTopicItem getData() {
        return data;
    }

    public void setData(FindTopicItem data) {
        this.data = data;
    }
}
