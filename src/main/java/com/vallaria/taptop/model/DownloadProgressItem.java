package com.vallaria.taptop.model;

/**
 * Download progress of the app update, in percent; posted on the event bus.
 */
public class DownloadProgressItem {
    private float progress;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

}
