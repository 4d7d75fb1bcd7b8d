/*
 * Holds two strings, an id and a type, with plain getters and setters; nothing here validates or
 * converts them.
 */
package com.vallaria.taptop.model;

/**
 * Extra body of a reported event.
 */
public class EventReportEbody {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
