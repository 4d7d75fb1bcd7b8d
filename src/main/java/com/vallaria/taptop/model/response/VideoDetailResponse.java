/*
 * Wraps a single VideoItem as the data payload of a BaseResponse.
 */
package com.vallaria.taptop.model.response;

public class VideoDetailResponse extends BaseResponse {
    private VideoItem data;

    public VideoItem getData() {
        return data;
    }

    public void setData(VideoItem data) {
        this.data = data;
    }
}
