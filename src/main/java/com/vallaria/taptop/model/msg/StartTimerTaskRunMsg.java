package com.vallaria.taptop.model.msg;

import com.vallaria.taptop.ui.tools.UserPrefs;

/**
 * Event: start counting play time under timerKey, the key TaskManager reads the played time of a
 * count-time task from.
 */
public class StartTimerTaskRunMsg {
    private final String timerKey;

    public StartTimerTaskRunMsg(String timerKey) {
        this.timerKey = timerKey;
    }

    public static StartTimerTaskRunMsg taskInstance(long taskId) {
        return new StartTimerTaskRunMsg("TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + taskId);
    }

    public String getTimerKey() {
        return timerKey;
    }
}
