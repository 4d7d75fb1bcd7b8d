/*
 * Adds up running time from timestamps, not from ticks, so a late or dropped tick loses no time. A
 * running start time marks the clock as on, and centerTime() is the span since that start. stopRun
 * and setRunTimeHistory add that span into the stored totals before the start moves. The tick
 * runnable posts itself again every second until the start time is cleared, and the lifecycle
 * observer stops the clock on ON_DESTROY.
 */
package com.vallaria.taptop.ui.tools;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Counts running time on the main thread: while started it adds up the time since startRun and
 * calls runnable once a second (e.g. to redraw countdowns). runTime() is the time of this run
 * (from setRunTimeHistory on), watchTimeAll() the whole time counted. It stops when its activity
 * is destroyed.
 */
public class CountDownTimerTask implements LifecycleEventObserver {
    private static final long TICK = 1000L;

    private AppCompatActivity activity;
    private Runnable runnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long runTimeHistory;
    /**
     * -1 marks the clock as stopped.
     */
    private long startTime = -1L;
    private long watchTimeAll;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startTime < 0) {
                return;
            }
            if (runnable != null) {
                runnable.run();
            }
            // The state is checked again after the callback, because the callback may have called
            // stopRun; otherwise the tick would post itself again after the stop.
            if (startTime >= 0) {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public CountDownTimerTask(AppCompatActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    private long centerTime() {
        // Is 0 while stopped, so stored totals are returned unchanged.
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    public void setRunTimeHistory(long time) {
        setRunTimeHistory(time, Long.MAX_VALUE);
    }

    /**
     * Sets the time of this run to min(time, maxValue) and counts on from now.
     */
    public void setRunTimeHistory(long time, long maxValue) {
        // The span so far goes into the overall total first, so it is kept when this run's time is
        // replaced. For example, after 5 s of running, setRunTimeHistory(3000) adds 5000 to
        // watchTimeAll, and runTime() then counts on from 3000.
        watchTimeAll += centerTime();
        runTimeHistory = Math.min(time, maxValue);
        // The start time is reset only while running, so a stopped clock stays stopped.
        if (startTime > 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void startRun() {
        // A second start while running is ignored, so the start time stays where it was.
        if (startTime > 0) {
            return;
        }
        startTime = System.currentTimeMillis();
        // Clears any pending tick first, so only one tick chain is running.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void stopRun() {
        long c = centerTime();
        // The elapsed span is added into both totals before the start time is cleared.
        runTimeHistory += c;
        watchTimeAll += c;
        startTime = -1L;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return startTime > 0;
    }

    public long runTime() {
        return runTimeHistory + centerTime();
    }

    public long watchTimeAll() {
        return watchTimeAll + centerTime();
    }

    public long getWatchTimeAll() {
        return watchTimeAll;
    }

    public void setWatchTimeAll(long watchTimeAll) {
        this.watchTimeAll = watchTimeAll;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Stops the counting, detaches the observer and drops the activity reference when the
            // screen is destroyed.
            stopRun();
            source.getLifecycle().removeObserver(this);
            activity = null;
        }
    }
}
