/*
 * Tracks a video-watching timer and turns its run time into a coin reward that is loaded from and
 * reported to a server. A VideoTimerTask given through setVideoTimer drives tickRunnable, which
 * recomputes the reward from the server's step and profit and pushes it to every registered
 * TimerRewardHolder. startTimerRequest loads step, profit, total and ticket; startTimer and
 * stopTimer run the task, and stopTimer submits the earned reward. A failed or blocked load sets
 * pendingStart so the next startTimer loads first, and failures retry on a main-looper handler.
 * All state lives in this singleton, which also listens on EventBus for login.
 */
package com.vallaria.taptop.ui.tools.timer

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.l_2
import com.vallaria.taptop.R
import com.vallaria.taptop.model.msg.ShowTaskListPopMsg
import com.vallaria.taptop.model.response.TimerCoinsResultData
import com.vallaria.taptop.model.response.TimerCoinsResultResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.tools.DataUtils
import com.vallaria.taptop.ui.tools.SoundEffectPlayer
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.task.TaskTipManager
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.widget.popup.PopupBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor

object IncentiveTimerManager {
    @JvmField val instance = this
    var isTimerRunning = false
    var isPaused = false
    /**
     * Set when the config could not be loaded or was unusable; startTimer then issues a new load
     * instead of starting, and a load that gets this far clears it.
     */
    private var pendingStart = false

    init {
        EventBus.getDefault().register(this)
    }

    private fun markPendingStart() {
        pendingStart = true
    }

    private var videoTimerTask: VideoTimerTask? = null
    private var requesting = false
    private var lastRewardTime: Long = 0
    private var retryCount = 0
    /**
     * Only ever set to true here, so the guide popup is shown at most once while this object
     * lives.
     */
    private var watchTimeReached = false
    var rewardCount = 0
    private var timerCoinsResult: TimerCoinsResultData? = null
    private var step = 0
    private var profit = 0
    private var total = 0
    private const val MAX_RETRY_COUNT = 5

    @SuppressLint("StaticFieldLeak")
    private var guidePopup: PopupBuilder? = null
    private var maxProfit = 0
    private val timerViews = ArrayList<TimerRewardHolder>()
    private val handler = SafeHandler(Looper.getMainLooper())
    /**
     * Run by the video timer task and directly after loads and submits, so holders always see the
     * reward for the current run time.
     */
    private val tickRunnable = Runnable {
        val reward = calculateReward()
        for (holder in timerViews) {
            holder.updateCount(reward, timerCoinsResult)
        }

        if (!watchTimeReached) {
            val wt = videoTimerTask?.watchTimeAll() ?: 0L
            // Once total watch time passes 6000, the guide popup is offered a single time.
            if (wt > 6000) {
                watchTimeReached = true
                showGuidePopup()
            }
        }
    }

    val taskListClickListener = View.OnClickListener {
        if (ClickUtils.isFastClick()) return@OnClickListener
        Analytics.trackEvent(10041)
        showTaskListPopup()
    }

    private fun showTaskListPopup() {
        EventBus.getDefault().post(ShowTaskListPopMsg())
    }

    /**
     * Caches the limit only when positive; a missing or zero config value yields 0 and is read
     * again on the next call.
     */
    private fun getMaxProfit(): Int {
        if (maxProfit <= 0) {
            val item = UserPrefs.getCommonConfig(App.getInstance(), "DICT_TIME_INCENTIVE_PROFIT_MAX")
            maxProfit = item?.value?.toInt() ?: 0
        }
        return maxProfit
    }

    /**
     * Calls setRunTimeHistory(0) on the task, then reruns the tick so holders show the reward for
     * the new run time.
     */
    private fun finishTimer() {
        calculateReward()
        videoTimerTask?.setRunTimeHistory(0)
        for (holder in timerViews) {
            holder.hideHand()
        }
        tickRunnable.run()
    }

    // Reward in tenths: elapsed tenths divided by the step, times the profit per step
    fun calculateReward(): Float {
        val runTime = getElapsedTime()
        return if (step != 0 && profit != 0) {
            // The Long division drops the last two digits first. Example: run time 12345, step 10,
            // profit 2 gives 123 / 10 * 2 = 24.6, floored to 24, returned as 2.4. With step or
            // profit still 0 the reward is 0.
            val runTimeSeconds = (runTime / 100).toDouble()
            val steps = step.toDouble()
            val profitVal = profit.toDouble()
            val rawReward = floor(runTimeSeconds / steps * profitVal).toFloat()
            rawReward / 10
        } else {
            0.0f
        }
    }

    /**
     * The task's current run time, which may be null when no task is set, is combined by
     * VideoTimerManager.addRunTime into the total used for rewards and reports.
     */
    private fun getElapsedTime(): Long {
        val task = videoTimerTask
        val currentRunTime = task?.runTime()
        return VideoTimerManager.addRunTime(currentRunTime)
    }

    /**
     * Removing first keeps a holder from being listed twice, and the immediate updateCount shows
     * the current reward without waiting for a tick.
     */
    fun registerView(view: TimerRewardHolder) {
        timerViews.remove(view)
        timerViews.add(view)
        view.setRewardClickListener(taskListClickListener)
        view.updateCount(calculateReward(), timerCoinsResult)

        if (pendingStart) {
            markPendingStart()
        }
    }

    /**
     * A holder is removed by identity; any other value removes every holder whose tag equals it.
     */
    fun unregisterView(tag: Any) {
        if (tag is TimerRewardHolder) {
            timerViews.remove(tag)
        } else {
            val remaining = timerViews.filter { it.tag != tag }
            timerViews.clear()
            timerViews.addAll(remaining)
        }
    }

    fun startTimerRequest(resetRetry: Boolean = false, reason: Int) {
        // Does nothing for login type 0; without network it only marks the start as pending, and
        // the requesting flag blocks overlapping loads.
        if (UserPrefs.getLoginType() == 0) return
        if (!DataUtils.isNetworkAvailable(App.getInstance())) {
            markPendingStart()
            return
        }
        if (requesting) return
        requesting = true
        pendingStart = false

        ApiClient.getMyIntegralTask(App.getInstance(), object : HttpClient.ParamsCallback<TimerCoinsResultResponse?> {
            override fun prepareParams(params: com.lzy.okgo.model.HttpParams): com.lzy.okgo.model.HttpParams {
                return params
            }

            override fun onSuccess(response: TimerCoinsResultResponse?) {
                response?.data?.let { data ->
                    timerCoinsResult = data
                    step = data.step
                    profit = data.profit
                    total = data.total
                    rewardCount++

                    videoTimerTask?.setRunTimeHistory(0, Long.MAX_VALUE)
                    tickRunnable.run()
                }

                // A missing or zero-step result sets retryCount to the limit, so no retry follows,
                // and leaves the start pending for the next startTimer.
                val result = timerCoinsResult
                if (result == null || result.step == 0) {
                    retryCount = MAX_RETRY_COUNT
                    markPendingStart()
                } else {
                    resetState()
                }
                requesting = false
                Logger.d("incentiveTime success")
            }

            // retryCount is reset only when the caller asks; after a success it stays at the
            // limit, so later failures without resetRetry schedule no retry.
            override fun onFailure(code: Int, msg: String?, response: TimerCoinsResultResponse?) {
                if (resetRetry) {
                    retryCount = 0
                }
                markPendingStart()
                scheduleRetry()
                requesting = false
                Logger.d("incentiveTime error")
            }
        })
    }

    /**
     * Up to MAX_RETRY_COUNT retries, each 2000 ms apart, each calling startTimerRequest again.
     */
    private fun scheduleRetry() {
        if (retryCount < MAX_RETRY_COUNT) {
            handler.postDelayed(RetryRunnable, 2000)
            retryCount++
        }
    }

    fun refreshTips(show: Boolean) {
        for (holder in timerViews) {
            // A holder whose reward view has no config, or an already-shown tip, returns from the
            // whole method, so holders after it are not updated.
            if (holder.taskRewardView.config == null) return
            if (show) {
                val hasShown = l_2.k().t("HAS_SHOW_VIDEO_TIME_TIP", false) as Boolean
                if (hasShown) return
                holder.taskRewardView.show()
            } else {
                holder.taskRewardView.scheduleHide()
            }
        }
    }

    /**
     * Setting retryCount to the limit stops any further automatic retries after a good load.
     */
    private fun resetState() {
        pendingStart = false
        for (holder in timerViews) {
            holder.showContainer()
        }
        retryCount = MAX_RETRY_COUNT
    }

    private fun submitTimerCoins() {
        val ticket = timerCoinsResult?.ticket
        if (ticket.isNullOrEmpty()) return

        val reward = calculateReward()
        // Nothing is sent without a ticket or while the reward is below 1.
        if (reward < 1) return

        requesting = true
        videoTimerTask?.activity?.let {
            handler.postDelayed(EmptyRunnable, 0L.coerceAtLeast(lastRewardTime - System.currentTimeMillis()))
        }

        ApiClient.reportTimerCoins(
            App.getInstance(),
            object : HttpClient.SignedParamsCallback<TimerCoinsResultResponse?> {
                override fun addParams(hashMap: HashMap<String, Any>): HashMap<String, Any> {
                    val ticketParam = timerCoinsResult?.ticket ?: ""
                    hashMap["ticket"] = ticketParam
                    // Time is read when the request parameters are built, while the profit is the
                    // reward captured before the call.
                    hashMap["time"] = getElapsedTime() / 1000
                    hashMap["profit"] = reward
                    return hashMap
                }

                override fun onSuccess(response: TimerCoinsResultResponse?) {
                    response?.data?.let { data ->
                        timerCoinsResult = data
                        step = data.step
                        profit = data.profit
                        total = data.total
                        rewardCount++

                        Analytics.logEvent(10040) {
                            putString("gold", data.profitGet.toString())
                        }

                        // The delay is lastRewardTime + 10 minus now, clamped at 0 so it is never
                        // negative.
                        handler.postDelayed(
                            CoinsSuccessRunnable,
                            0L.coerceAtLeast(lastRewardTime + 10 - System.currentTimeMillis())
                        )
                        finishTimer()
                    }
                    requesting = false
                }

                override fun onFailure(code: Int, msg: String?, response: TimerCoinsResultResponse?) {
                    if (msg != null) {
                        ToastUtils.showText(msg)
                    }
                    handler.postDelayed(
                        CoinsErrorRunnable,
                        0L.coerceAtLeast(lastRewardTime + 10 - System.currentTimeMillis())
                    )
                    requesting = false
                    // Except for code 406, the run time matching the uncredited reward is put back
                    // on the task.
                    if (code != 406) {
                        applyRunTimeHistory(reward)
                    }
                }
            })
    }

    // Restores the run time that corresponds to a reward that was not credited
    private fun applyRunTimeHistory(reward: Float) {
        val profitVal = reward
        val profitTotal = profit
        val stepVal = step
        // Inverts calculateReward. Example: reward 2.4, profit 2, step 10 gives 2.4 / 2 * 10 *
        // 1000 = 24000.
        val diff = (profitVal / profitTotal * stepVal * 1000).toLong()
        videoTimerTask?.setRunTimeHistory(diff, Long.MAX_VALUE)
    }

    private fun showGuidePopup() {
        val context = videoTimerTask?.activity
        val contentView = if (timerViews.isNotEmpty()) {
            timerViews[0].rewardContentView
        } else null

        if (context == null || contentView == null) return

        // Needs both an activity and the first holder's content view, and skips while a guide
        // popup is still showing.
        if (guidePopup != null && (guidePopup?.isShowing() == true)) return

        Analytics.trackEvent(10042)
        val popup = PopupBuilder.create(context)
        popup.setContentView(R.layout.layout_pop_time_guide)
            .setOutsideTouchable(false)
            .setOnViewCreatedListener(GuidePopupInitializer)
            .showAtAnchor(contentView, 1, 3, d1.b(5f), 0)
        guidePopup = popup
    }

    fun startTimer() {
        if (pendingStart) {
            startTimerRequest(false, 5)
            return
        }

        if (timerCoinsResult != null && step != 0 && profit != 0) {
            // Starts only with a loaded, nonzero step and profit, while the total is below the max
            // profit and the timer is neither running nor paused.
            if (getMaxProfit() <= total) return
            if (isTimerRunning || isPaused) return

            // The running flag is only set when a task exists, so without one repeated calls pass
            // this check again.
            if (videoTimerTask != null) isTimerRunning = true
            Analytics.trackEvent(10039)
            VideoTimerManager.startTimer()

            // The task only runs, and holders only switch to coin content, while VideoTimerManager
            // reports time left.
            if (VideoTimerManager.hasRemainingTime()) {
                videoTimerTask?.startRun()
                for (holder in timerViews) {
                    holder.showCoinContent()
                }
            }
        }
    }

    fun stopTimer() {
        if (!isTimerRunning) return
        if (videoTimerTask != null) isTimerRunning = false

        videoTimerTask?.stopRun()

        for (holder in timerViews) {
            holder.showCoinResult(calculateReward() > 0f)
        }

        if (calculateReward() > 0f) {
            SoundEffectPlayer.getInstance().playCoin()
        }

        // submitTimerCoins reads the reward before finishTimer calls setRunTimeHistory(0);
        // swapping the two calls would change the reward that is checked and reported.
        submitTimerCoins()
        VideoTimerManager.stopTimer()
        finishTimer()
    }

    /**
     * Hooks the tick to the new task and calls setRunTimeHistory(0, Long.MAX_VALUE) on it.
     */
    fun setVideoTimer(task: VideoTimerTask?) {
        videoTimerTask = task
        task?.setRunnable(tickRunnable)
        task?.setRunTimeHistory(0, Long.MAX_VALUE)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String?) {
        // Registered as a sticky main-thread subscriber in init, so a login event posted earlier
        // is still delivered; login resets the reward count and loads the config.
        if (event == "LOGIN_SUCCESS") {
            rewardCount = 0
            startTimerRequest(false, 1)
            TaskTipManager.takeTask(true)
        }
    }

    /**
     * Posted by scheduleRetry; each run counts as a new load and may schedule the next retry.
     */
    private object RetryRunnable : Runnable {
        override fun run() {
            startTimerRequest(false, 2)
        }
    }

    private object CoinsErrorRunnable : Runnable {
        override fun run() {}
    }

    private object CoinsSuccessRunnable : Runnable {
        override fun run() {}
    }

    private object GuidePopupInitializer : PopupBuilder.PopupInitializer {
        override fun initView(view: View, builder: PopupBuilder) {
            val tvText = view.findViewById<TextView>(R.id.tv_pop_text)
            SpanUtils.with(tvText)
                .a(view.resources.getString(R.string.watch_videos_and_get_money))
                .a(" ")
                .a(view.resources.getString(R.string.money))
                .G(Color.parseColor("#F5A623"))
                .p()

            view.setOnClickListener { builder.dismiss() }

            // The popup dismisses itself on tap or after 3000 ms if it is still showing.
            view.postDelayed({
                if (builder.isShowing()) builder.dismiss()
            }, 3000)
        }
    }

    private object EmptyRunnable : Runnable {
        override fun run() {}
    }
}
