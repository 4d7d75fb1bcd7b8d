/*
 * Extends BaseResponse with one CommitInteractionData object, null until setData is called.
 */
package com.vallaria.taptop.model.response;

public class CommitInteractionResponse extends BaseResponse {
    private CommitInteractionData data;

    public CommitInteractionData getData() {
        return data;
    }

    public void setData(CommitInteractionData data) {
        this.data = data;
    }
}
