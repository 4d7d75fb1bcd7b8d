package com.vallaria.taptop.model.msg;

/**
 * Event: play the first visible video of the home list.
 */
public class FastPlayVideoMsg {
    private String doCountType;

    public String getDoCountType() {
        return doCountType;
    }

    public void setDoCountType(String doCountType) {
        this.doCountType = doCountType;
    }

}
