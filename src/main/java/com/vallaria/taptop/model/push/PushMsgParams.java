/*
 * Mutable carrier for a push message's type code, link and source id, with plain getters and
 * setters.
 */
package com.vallaria.taptop.model.push;

public class PushMsgParams {

    private int type;

    private String href;

    /**
     * Stays 0 until setSourceId is called, so an unset id reads as 0.
     */
    private long sourceId;

    public String getHref() {
        return href;
    }

    public long getSourceId() {
        return sourceId;
    }

    public int getType() {
        return type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
