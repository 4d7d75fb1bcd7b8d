package com.vallaria.taptop.ui.tools;

/**
 * Told whether an action (e.g. inserting a calendar event) succeeded.
 */
public interface ResultCallback {
    void onSuccess();

    void onFail();
}
