package com.vallaria.taptop.model;

/**
 * The type Event report data.
 */
public class EventReportData {
    /**
     * Holds the click and use report items. Either is null when never set, so callers need to
     * check before reading eid or ebody.
     */
    private EventReportItem click;
    private EventReportItem use;

    /**
     * Gets click.
     *
     * @return the click
     */
    public EventReportItem getClick() {
        return click;
    }

    /**
     * Gets use.
     *
     * @return the use
     */
    public EventReportItem getUse() {
        return use;
    }

    /**
     * Sets click.
     *
     * @param click the click
     */
    public void setClick(EventReportItem click) {
        this.click = click;
    }

    /**
     * Sets use.
     *
     * @param use the use
     */
    public void setUse(EventReportItem use) {
        this.use = use;
    }
}
