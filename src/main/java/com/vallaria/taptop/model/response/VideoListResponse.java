package com.vallaria.taptop.model.response;

import java.util.ArrayList;

/**
 * A page of videos; data is null until set.
 */
public class VideoListResponse extends BaseResponse {
    private ArrayList<VideoItem> data;

    public ArrayList<VideoItem> getData() {
        return data;
    }

    public void setData(ArrayList<VideoItem> data) {
        this.data = data;
    }

}
