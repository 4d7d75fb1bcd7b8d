/*
 * Checks TasksItem's countdown rule on a task built by hand. A finished task is expected to stop
 * counting at a point set by its cool-down and last-interval times. An unfinished task is expected
 * to count down at any time. The two checks, isTimerCountDown and isTimerCountDownNew, are
 * compared at the same instant.
 */
package com.vallaria.taptop.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallaria.taptop.model.response.TasksItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The countdown rule that the task list uses to tell a timed task that is still cooling down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TasksItemTest {

    /**
     * Builds a task with finish status 1 and the given times, so each test starts from a finished
     * task.
     */
    private static TasksItem finishedTask(int coolDownTime, int lastIntervalTime) {
        TasksItem item = new TasksItem();
        item.setFinishStatus(1);
        item.setCoolDownTime(coolDownTime);
        item.setLastIntervalTime(lastIntervalTime);
        return item;
    }

    @Test
    public void countdownRunsUntilTheEndSecondLessTheLastInterval() {
        // With cool-down 1000 and last interval 100, 800_999 still counts and 900_000 does not.
        assertTrue(finishedTask(1000, 100).isTimerCountDown(800_999));
        assertFalse(finishedTask(1000, 100).isTimerCountDown(900_000));
        // The New check still counts at 900_000, where the older check has stopped, so the two
        // rules differ at this point.
        assertTrue(finishedTask(1000, 100).isTimerCountDownNew(900_000));
    }

    @Test
    public void anUnfinishedTaskAlwaysCountsDown() {
        TasksItem item = finishedTask(0, 0);
        // Finish status 0 overrides both times, which stay 0 from the helper.
        item.setFinishStatus(0);
        // Long.MAX_VALUE is the latest time there is, so no value of the argument ends an
        // unfinished task's countdown.
        assertTrue(item.isTimerCountDown(Long.MAX_VALUE));
        assertTrue(item.isTimerCountDownNew(Long.MAX_VALUE));
    }
}
