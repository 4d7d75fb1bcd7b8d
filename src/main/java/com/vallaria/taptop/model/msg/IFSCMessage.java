package com.vallaria.taptop.model.msg;

/**
 * Event: an IFSC code picked on a web page.
 */
public class IFSCMessage {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
