/*
 * Adds a MemberHomeData payload to what BaseResponse carries; data stays null until it is set.
 */
package com.vallaria.taptop.model.response;

public class MemberHomeResponse extends BaseResponse {
    private MemberHomeData data ;

    public MemberHomeData getData() {
        return data;
    }

    public void setData(MemberHomeData data) {
        this.data = data;
    }
}
