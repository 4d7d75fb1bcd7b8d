/*
 * Carries a list of VideoInteractionItem2 as data; it must stay Serializable since VideoItem keeps
 * one in a non-transient field.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInteractionResponse extends BaseResponse implements Serializable {

    private ArrayList<VideoInteractionItem2> data;

    public ArrayList<VideoInteractionItem2> getData() {
        return data;
    }

    public void setData(ArrayList<VideoInteractionItem2> data) {
        this.data = data;
    }
}
