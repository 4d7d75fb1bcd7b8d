package com.vallaria.taptop.model;

/**
 * The IFSC code a web page posts back.
 */
public class H5PostIFSCData {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
