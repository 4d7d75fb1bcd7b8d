package com.vallaria.taptop.ui.tools.timer;

import androidx.appcompat.app.AppCompatActivity;

import com.vallaria.taptop.ui.tools.CountDownTimerTask;

/**
 * Counts the time videos play, for the timer reward: IncentiveTimerManager starts it while a
 * video plays and stops it otherwise.
 */
public class VideoTimerTask extends CountDownTimerTask {
    public VideoTimerTask(AppCompatActivity activity, Runnable runnable) {
        super(activity, runnable);
    }
}
