/*
 * Reports progress as a fraction of max after every setProgress, using the value the bar actually
 * keeps.
 */
package com.vallaria.taptop.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that tells its listener the share of max reached on each change.
 */
public class ListenerProgressBar extends ProgressBar {
    public interface OnProgressListener {
        void onProgress(float percent);
    }

    private OnProgressListener listener;

    public ListenerProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public ListenerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // A max of 0 or less would divide by zero, so no report is made.
        if (listener != null && getMax() > 0) {
            // getProgress() returns the value the bar clamped, so with max 100, setProgress(150)
            // reports 1.0.
            listener.onProgress(getProgress() * 1f / getMax());
        }
    }
}
