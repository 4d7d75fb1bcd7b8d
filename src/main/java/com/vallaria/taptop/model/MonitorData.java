/*
 * Carries one int, interval, read and written through its getter and setter; it is zero until set.
 */
package com.vallaria.taptop.model;

/**
 * Monitor settings the server returns.
 */
public class MonitorData {
    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

}
