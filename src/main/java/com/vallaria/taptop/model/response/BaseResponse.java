package com.vallaria.taptop.model.response;

/**
 * Envelope of every answer of the server: code 200 is success, anything else carries a message
 * for the user. The subclasses add the data payload.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
