package com.vallaria.taptop.ui.tools.timer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.l_2;
import com.vallaria.taptop.ui.tools.CountDownTimerTask;

/**
 * Counts the time its activity is in front (a web game of a count-time task) and stores the whole
 * time under key whenever the activity goes to the background, where TaskManager reads it.
 * It starts from the time already stored (setWatchTimeAll). Registered while the activity is in
 * front, it is told ON_RESUME at once and starts counting.
 */
public class ActivityTimerTask extends CountDownTimerTask {
    private final String key;

    public ActivityTimerTask(AppCompatActivity activity, Runnable runnable, String key) {
        super(activity, runnable);
        this.key = key;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            startRun();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stopRun();
            l_2.k().C(key, watchTimeAll());
        }
        super.onStateChanged(source, event);
    }
}
