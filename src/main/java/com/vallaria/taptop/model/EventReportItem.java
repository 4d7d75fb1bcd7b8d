package com.vallaria.taptop.model;

/**
 * The type Event report item.
 */
public class EventReportItem {
    /**
     * Pairs an event id with its body. Both are null until set, and nothing here ties a given eid
     * to a given ebody.
     */
    private EventReportEbody ebody;
    private String eid;

    /**
     * Gets ebody.
     *
     * @return the ebody
     */
    public EventReportEbody getEbody() {
        return ebody;
    }

    /**
     * Gets eid.
     *
     * @return the eid
     */
    public String getEid() {
        return eid;
    }

    /**
     * Sets ebody.
     *
     * @param ebody the ebody
     */
    public void setEbody(EventReportEbody ebody) {
        this.ebody = ebody;
    }

    /**
     * Sets eid.
     *
     * @param eid the eid
     */
    public void setEid(String eid) {
        this.eid = eid;
    }
}
