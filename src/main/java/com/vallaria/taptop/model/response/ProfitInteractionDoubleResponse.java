/*
 * Adds a ProfitInteractionDoubleData payload to BaseResponse; data stays null until setData is
 * called.
 */
package com.vallaria.taptop.model.response;

public class ProfitInteractionDoubleResponse  extends BaseResponse {
    private ProfitInteractionDoubleData data;

    public ProfitInteractionDoubleData getData() {
        return data;
    }

    public void setData(ProfitInteractionDoubleData data) {
        this.data = data;
    }
}
