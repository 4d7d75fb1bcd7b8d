/*
 * Adds a SendCommentData payload to BaseResponse; data is null until setData runs.
 */
package com.vallaria.taptop.model.response;

public class SendComentResponse extends BaseResponse {

    private SendCommentData data;


    public SendCommentData getData() {
        return data;
    }

    public void setData(SendCommentData data) {
        this.data = data;
    }

}
