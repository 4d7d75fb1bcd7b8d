/*
 * Measures how long the activity stays paused under a string key and saves that total to storage.
 * Pausing the activity with a key set starts the clock. It also starts a Timer task that logs the
 * running total every five seconds. Resuming stops the clock and writes the total under the key.
 * It then clears the key and hands the activity to TaskManager's timed-task handling. Two
 * counters, runTimeHistory and watchTimeAll, each grow by the span between startTime and the
 * moment the clock stops.
 */
package com.vallaria.taptop.ui.tools.timer

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.i1
import com.blankj.utilcode.util.l_2
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.util.Logger
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

class MainActivityTimerTask constructor(var activity: AppCompatActivity?) : LifecycleObserver {
    private val timer by lazy { Timer() }
    private var timerTask: TimerTask? = null
    private var runTimeHistory: Long = 0
    /**
     * -1 means the clock is stopped; a positive value is the millisecond timestamp at which the
     * current span began.
     */
    private var startTime = -1L
    var watchTimeAll: Long = 0
    private var timerKey: String = ""
    /**
     * True only while paused; startRun starts counting only then, so a key given while the
     * activity is in front is just stored.
     */
    private var lifeStop = false

    init {
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Example: started at 1000, now 4000, gives 3000.
     */
    private fun centerTime(): Long = if (startTime > 0) System.currentTimeMillis() - startTime
    else 0

    private fun resetCacheTime() {
        val lastRunTime = l_2.k().t("TIME_GAME_TIME_TASK_DO" + timerKey, 0L) as Long
        if (!i1.J0(lastRunTime)) {
            l_2.k().C(timerKey, 0L)
        }
        l_2.k().C("TIME_GAME_TIME_TASK_DO" + timerKey, System.currentTimeMillis())
        watchTimeAll = l_2.k().t(timerKey, 0L) as Long
    }

    fun resetRunTime(timeOffset: Int = 0, maxValue: Long = Long.MAX_VALUE) {
        val lastRunTime: Long = runTime()
        if (startTime > 0) {
            watchTimeAll += centerTime()
            startTime = System.currentTimeMillis()
        }
        // Example: runTime 12000, timeOffset 2000, maxValue 9000 gives min(10000, 9000) = 9000.
        runTimeHistory = min(lastRunTime - timeOffset, maxValue)
    }

    private fun resetTimerTask() {
        timerTask?.cancel()
        timerTask = WatchLogTask()
    }

    fun setRunTimeHistory(time: Long = 0, maxValue: Long = Long.MAX_VALUE) {
        runTimeHistory = min(time, maxValue)
        if (startTime > 0) {
            startTime = System.currentTimeMillis()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        // A cancelled Timer takes no further tasks.
        timer.cancel()
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeStart() {
        if (TextUtils.isEmpty(timerKey)) {
            activity?.let { TaskManager.instance.handleTimedTasks(it as BaseActivity) }
            return
        }
        lifeStop = false

        pauseRun()
        // 每次切换回来 都覆盖时间。
        l_2.k().C(timerKey, watchTimeAll())
        Logger.log("MainActivityTimerTask:-" + watchTimeAll())
        // Clears timerKey, so the next pause counts again only if startRun is called with a key.
        stopRun()
        activity?.let { TaskManager.instance.handleTimedTasks(it as BaseActivity) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifeStop() {
        if (TextUtils.isEmpty(timerKey)) return
        lifeStop = true
        startRun(timerKey)
    }

    fun pauseRun() {
        runTimeHistory += centerTime()
        watchTimeAll += centerTime()
        // With startTime at -1, a repeated pauseRun adds nothing.
        startTime = -1
    }

    fun resumeRun() {
        runTimeHistory += centerTime()
        watchTimeAll += centerTime()
        startTime = System.currentTimeMillis()
    }

    fun runTime(): Long {
        val t = runTimeHistory + centerTime()
        return t
    }

    fun startRun(timerKey: String) {
        this.timerKey = timerKey
        if (!lifeStop) {
            return
        }
        resumeRun()
        // A TimerTask can be scheduled only once, so each start needs a fresh one.
        resetTimerTask()
        // 重置一次
        resetCacheTime()
        timer.purge()
        // Logs right away, then every 5000 ms.
        timer.scheduleAtFixedRate(timerTask, 0, 5000L)
    }

    fun stopRun() {
        pauseRun()
        timerKey = ""
        timerTask?.cancel()
        timer.purge()
    }

    fun watchTimeAll(): Long {
        return (watchTimeAll + centerTime())
    }

    inner class WatchLogTask : TimerTask() {
        override fun run() {
            Logger.log("MainActivityTimerTask:-Running-:" + watchTimeAll())
        }
    }
}
