package com.vallaria.taptop.model;

/**
 * The type Event report params.
 */
public class EventReportParams {
    private EventReportData eventReport;
    /**
     * isShowAD is an int, not a boolean, and reads 0 when never set. eventReport stays null until
     * setEventReport is called.
     */
    private int isShowAD;

    /**
     * Gets event report.
     *
     * @return the event report
     */
    public EventReportData getEventReport() {
        return eventReport;
    }

    /**
     * Gets is show ad.
     *
     * @return the is show ad
     */
    public int getIsShowAD() {
        return isShowAD;
    }

    /**
     * Sets event report.
     *
     * @param eventReport the event report
     */
    public void setEventReport(EventReportData eventReport) {
        this.eventReport = eventReport;
    }

    /**
     * Sets is show ad.
     *
     * @param isShowAD the is show ad
     */
    public void setIsShowAD(int isShowAD) {
        this.isShowAD = isShowAD;
    }
}
