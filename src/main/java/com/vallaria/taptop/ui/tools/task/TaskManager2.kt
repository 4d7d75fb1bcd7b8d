/*
 * Keeps the app's task list and related state in one process-wide object and routes every task
 * action through it. updateTaskList stores the backend list, rebuilds per-type caches and sorted
 * groups, resumes a withdrawal that was waiting for login, and picks the next claimable task for
 * the tip view. onTaskClicked chooses what to do from finishStatus, then ruleUrl, then type. The
 * choices are claiming through submitTask, withdrawing through doWithdraw, opening WebViews,
 * showing ads or posting EventBus events. Results reach the server through executeTask, and
 * applyTaskResult writes them back into the shared caches and LiveData. Pending flags set before
 * the user leaves the app are read again in handleActivityResult and resumePendingTasks, and
 * handledTaskIds and withdrawConfigIds stop the same task or config from being sent twice.
 */
package com.vallaria.taptop.ui.tools.task

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.util.forEach
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.n
import com.blankj.utilcode.util.q1
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.vallaria.taptop.R
import com.vallaria.taptop.model.msg.FastPlayVideoMsg
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.GetTaskProfitResult
import com.vallaria.taptop.model.response.PostTaskResultResponse
import com.vallaria.taptop.model.response.RequestListener
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.model.response.WithdrawConfig
import com.vallaria.taptop.model.response.WithdrawResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.NewUserWithdrawActivity
import com.vallaria.taptop.ui.activity.TransWebviewActivity
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.activity.login.NewLoginActivity
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.DataUtils
import com.vallaria.taptop.ui.tools.SoundEffectPlayer
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.DialogUtils
import com.vallaria.taptop.ui.tools.dialog.RewardAdDialog
import com.vallaria.taptop.ui.tools.pop.GuideKYCInfoPop
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import com.vallaria.taptop.ui.tools.pop.InputPaytmPopPlayB
import com.vallaria.taptop.ui.tools.pop.RewardVideoClickPop
import com.vallaria.taptop.ui.tools.pop.TaskSuccessPop
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ApiService
import com.vallaria.taptop.util.Config
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.HashSet

/**
 * 任务管理器：统一管理任务点击、任务完成、任务状态刷新
 */
object TaskManager2 {

    /** 任务列表 */
    var taskList: ArrayList<TasksItem>? = null

    /** 当前待领取的任务（用于首页任务提示） */
    var nextTask: TasksItem? = null

    /** 最后一次获得奖励的任务 */
    var profitTask: TasksItem? = null

    /** 等待 KYC 指引或填写账号后继续的提现任务 */
    var pendingWithdrawTask: TasksItem? = null

    /** WebView 任务页的 requestCode */
    const val REQUEST_CODE = 100

    /** 提现任务需先登录，登录后继续处理 */
    var loginRequired = false

    /** 绑定指引类型 */
    var guideType: Int = 0

    /** 新手转盘状态：小于 0 时需查询，大于 0 时待展示 */
    var pendingTipAmount: Int = -1
    /** 通知权限任务：等待用户返回后自动执行 */
    private var notifyTaskPending = false
    /** type=12 任务：等待用户返回后自动执行 */
    private var type12TaskPending = false
    /** type=13 定时任务 */
    private var timerTask: TasksItem? = null
    /** type=14 任务 */
    private var type14Task: TasksItem? = null
    /** type=50 特殊任务（回到应用时自动重试） */
    var specialTask: TasksItem? = null
    /** 指引是否待执行 */
    var pendingGuideShow = false
    /** 激励广告是否加载中 */
    var isAdLoading = false
    /** 积分墙广告是否加载中 */
    var integralWallLoading = false
    /** 填写账号弹窗是否正在显示 */
    var paytmPopShowing = false
    /** 当前页面场景 */
    var currentScene = ""
    /** 是否自动选择下一个待领取任务 */
    var autoSelectNext = true

    /** 每种 type 的最新 count */
    private val taskCounts = SparseIntArray()
    /** 每种 type 的最新 condition */
    private val taskConditions = SparseIntArray()
    /** 每种 type 已记录的视频 */
    val videoIdsByType = SparseArray<HashSet<Any>>()
    /** 按 type 分组的任务列表 */
    private val tasksByType = SparseArray<ArrayList<TasksItem>>()
    /** 已开始处理的任务 ID（防重复调用 API） */
    val handledTaskIds = HashSet<Long>()
    /** 已开始处理的提现配置 ID（防重复调用提现 API） */
    val withdrawConfigIds = HashSet<Long>()

    /** 任务状态变化时通知的 LiveData 列表 */
    val taskLiveDataList = ArrayList<MutableLiveData<TasksItem>>()

    // ==================== 方法 ====================

    fun updateTaskList(activity: BaseActivity, h1: ArrayList<TasksItem>?) {
        // An invalid activity only drops the cached list; the type caches, the groups and nextTask
        // keep their earlier contents.
        if (!DataUtils.isContextValid(activity)) {
            taskList = null
            return
        }
        // The caller's list object is stored, not a copy, so reset() clearing taskList in place
        // also empties the caller's list.
        this.taskList = h1

        // ---------- 用后端最新数据初始化缓存 ----------
        taskConditions.clear()
        // The caches are cleared before the refill so that a type missing from the new list does
        // not keep its old count or condition.
        taskCounts.clear()
        tasksByType.clear()

        h1?.let { list ->
            for (item in list) {
                // When several items share a type, the last one wins: two type 5 items with counts
                // 1 and then 3 leave 3 in taskCounts.
                taskCounts.put(item.type, item.count)
                taskConditions.put(item.type, item.condition)
                // Each type's group is created the first time that type appears, so tasksByType
                // holds only types present in the list.
                var group = tasksByType.get(item.type)
                if (group == null) {
                    group = ArrayList()
                    tasksByType.put(item.type, group)
                }
                group.add(item)
            }
        }

        // 每种 type 的任务排序
        tasksByType.forEach { _, group ->
            if (group.size > 1) {
                // Only groups with two or more items are sorted, using TaskOrderComparator;
                // tryCompleteTaskOfType later takes the first unfinished item in this order.
                group.sortWith(TaskOrderComparator())
            }
        }

        // ---------- 登录后继续处理提现任务 ----------
        resumeLoginTask(activity)

        // ---------- 查找第一个待领取任务 ----------
        updateNextTask(null)
    }

    /**
     * 任务点击入口
     */
    fun onTaskClicked(activity: BaseActivity?, task: TasksItem, scene: String) {
        // The scene is recorded before the null check, so it is updated even when the click is
        // ignored.
        currentScene = scene
        if (activity == null) return

        // 可领取奖励的任务
        if (task.finishStatus == 0) {
            // finishStatus 0 marks a claimable task; it is logged and then claimed, or withdrawn
            // when it carries a withdrawConfig, and the type routing below is skipped.
            Analytics.logEventLambda(30029, TaskSceneBundle(task))
            if (task.withdrawConfig == null) {
                submitTask(activity, task, null)
            } else {
                doWithdraw(activity, task)
            }
            return
        }

        // 配置了规则页的任务
        if (!StringUtils.isEmpty(task.ruleUrl)) {
            // A non-empty ruleUrl takes priority over the type; when openSpecialUrl does not
            // handle it, the URL opens in WebviewActivity with from=1 and the task id.
            if (!ActivityUtils.openSpecialUrl(activity, task.ruleUrl)) {
                val bundle = Bundle().apply {
                    putString("url", task.ruleUrl)
                    putString("title", task.name)
                    putInt("from", 1)
                    putString("taskid", task.id.toString())
                }
                ActivityUtils.launchWithExtras(activity, WebviewActivity::class.java, bundle)
            }
            return
        }

        // 根据类型处理
        when (task.type) {
            // 提现任务（type=2）
            2 -> {
                // A type 2 task without a withdrawConfig does nothing on click.
                if (task.withdrawConfig != null) {
                    doWithdraw(activity, task)
                }
            }
            // Types 5, 7 and 43 show the home video list and ask for fast play; type 6 picks a
            // random ordinary video instead.
            5, 7, 43 -> postFastPlayVideoEvent()
            6 -> playRandomHomeVideo()
            // 通知权限任务（type=11）
            11 -> requestNotificationSettings(activity)

            // 提现任务（type=15）
            15 -> {
                // Without the required login type, the task is not kept; only loginRequired is
                // set, and resumeLoginTask later looks for a type 15 task again after the next
                // updateTaskList.
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    loginRequired = true
                    ActivityUtils.launch(activity, NewLoginActivity::class.java)
                } else if (task.withdrawConfig != null) {
                    doWithdraw(activity, task)
                }
            }

            // 打开 WebView 的任务
            8, 13, 14, 45, 46, 47, 48, 52 -> {
                // These types open task.href; for types 13 and 14, openTaskWebview also remembers
                // the task for handleActivityResult.
                openTaskWebview(activity, task, scene)
            }

            // 激励视频（type=16）
            16 -> {
                // A finished type 16 task only shows its tips near the top of the screen;
                // otherwise the task is kept in videoAdTask so completeVideoAdTask can submit it
                // after the ad.
                if (task.finishStatus == 1) {
                    ToastUtils.showTextAt(task.currentTips, Gravity.TOP, d1.b(260f))
                } else {
                    videoAdTask = task
                    showFirstClickRewardAd(activity, "AD_POSITION_TIME_SCOPE_REWARD_VIDEO", task)
                }
            }
            // 日历提醒（type=44）→ 写入系统日历
            44 -> activity.checkPermissionAndInsertCalendarEvent(
                CalendarEventCallback(task, activity)
            )

            // type=49 积分墙
            49 -> showIntegralWallAd(activity)

            // type=50 推荐墙
            50 -> showRecommendationWall(activity, task)

            // type=51 步行任务
            51 -> {
                // When the d_2.M check passes and the task is not finished, the result is posted
                // at once with autoComplete true; otherwise the task's page opens.
                if (com.blankj.utilcode.util.d_2.M("com.daofu.walk") && task.finishStatus != 1) {
                    executeTask(task, activity, null, true)
                } else {
                    openTaskWebview(activity, task, scene)
                }
            }

        }
    }

    /**
     * 完成任务后显示奖励弹窗
     */
    fun showTaskReward(activity: BaseActivity, task: TasksItem, result: GetTaskProfitResult?) {
        // Both a finishing or destroyed activity and one that DataUtils rejects end the method
        // before any pop is shown.
        if (activity.isFinishing || activity.isDestroyed) return

        if (!DataUtils.isContextValid(activity)) return

        // profitTask is set whenever a result object exists, even with zero profit. A positive
        // profit first gives checkGuide(activity, 2) a chance to show the binding pop, at most
        // once a day, and then no reward pop is shown.
        if (result != null) {
            profitTask = task
        }

        // 有 profit 且 profit > 0 → 弹窗
        if (result != null && result.profit > 0) {
            // 绑定指引检查
            if (checkGuide(activity, 2)) return

            // 根据类型显示不同弹窗
            when (task.type) {
                // Types 11 to 14 show TaskSuccessPop with the profit and the task's tips, falling
                // back to the generic success string.
                11, 12, 13, 14 -> {
                    val tips = task.tips ?: activity.getString(R.string.task_success)
                    TaskSuccessPop.show(activity, result.profit, null, tips)
                }
                // 激励视频（type=16）
                16 -> {
                    // Type 16 and other types differ only in the last argument; the amounts go
                    // over as text, so a profit of 50 and a profitAd of 100 become "50" and "100".
                    val rewardAmount = result.profit.toString()
                    val adAmount = result.profitAd.toString()
                    val title = task.tips ?: activity.getString(R.string.coins_received)
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT", rewardAmount, adAmount, title, 1, true)
                }
                // 普通任务 → RewardAdDialog
                else -> {
                    val rewardAmount = result.profit.toString()
                    val adAmount = result.profitAd.toString()
                    val title = task.tips ?: activity.getString(R.string.coins_received)
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT", rewardAmount, adAmount, title, 1, false)
                }
            }
        }
        // 没有 profit 但有 displayAmount
        else if (!TextUtils.isEmpty(task.displayAmount)) {
            // Without a positive profit, only types 15 and 16 show anything, and only when
            // displayAmount is not empty; every other type shows nothing.
            when (task.type) {
                15 -> {
                    // An unparsable displayAmount gives null here: "12.5" becomes 12.5, while
                    // "abc" passes null as the amount.
                    val amount = task.displayAmount?.toDoubleOrNull()
                    val tips = task.tips ?: activity.getString(R.string.task_success)
                    TaskSuccessPop.show(activity, null, amount, tips)
                }
                16 -> {
                    val rewardAmount = task.displayAmount
                    val title = task.tips ?: activity.getString(R.string.rs_received)
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT", rewardAmount, "", title, 2, true)
                }
            }
        }

    }

    /**
     * 依次查找 finishStatus 为 0、2、-1 的第一个任务
     */
    fun findPendingTask(): TasksItem? {
        // Status wins over position: for statuses [-1, 2, 0] the third item is returned, because 0
        // is checked before 2 and 2 before -1.
        taskList?.firstOrNull { it.finishStatus == 0 }?.let { return it }
        taskList?.firstOrNull { it.finishStatus == 2 }?.let { return it }
        taskList?.firstOrNull { it.finishStatus == -1 }?.let { return it }
        return null
    }

    /**
     * 显示提现通知悬浮窗
     */
    fun showWithdrawMsgTip(activity: AppCompatActivity, tag: String, data: String, showBubble: Boolean = true) {
        // An invalid or finishing activity shows nothing; the gift pop is then dismissed so it
        // does not overlap the tip.
        if (!DataUtils.isContextValid(activity)) return
        if (activity.isFinishing) return
        GuideMoneyGiftPopForLoginPlayB.dismiss()

        // 检查是否需要显示新用户提现流程
        if (!showBubble && activity !is NewUserWithdrawActivity) {
            val item = UserPrefs.getCommonConfig(activity, "DICT_NEW_USER_WITHDRAW_FINISH_WINDOW_STATUS")
            if (item?.value == "1") {
                val bundle = Bundle().apply {
                    putString("tagStr", tag)
                    putString("dataStr", data)
                }
                ActivityUtils.launchWithExtras(activity, NewUserWithdrawActivity::class.java, bundle)
                return
            }
        }

        q1.c(300)
        // The sound plays before the binding check, so it is heard even when no binding exists and
        // the tip is not shown.
        SoundEffectPlayer.getInstance().playPush()

        val bindsItem = UserPrefs.getBindsItem() ?: return
        // Platform 4 labels the account as a bank; every other platform uses the paytm label.
        val account = activity.getString(if (bindsItem.platform == 4) R.string.bank else R.string.paytm)

        // The floating tip is full width, cannot be dragged, sits at the top and carries the tag,
        // so it can be found or dismissed later through EasyFloat by that tag.
        EasyFloat.with(activity)
            .setMatchParent(widthMatch = true, heightMatch = false)
            .setDragEnable(false)
            .setSidePattern(SidePattern.TOP)
            .setLayout(
                R.layout.layout_withdraw_msg_tip,
                WithdrawTipViewInvoker(account, bindsItem, data, activity, tag, showBubble)
            )
            .setGravity(Gravity.TOP, 0, com.blankj.utilcode.util.f_2.k())
            .setTag(tag)
            .show()
    }

    /**
     * 执行提现
     * 1. 检查迁移 URL
     * 2. 检查 KYC 指引
     * 3. 提交提现 API
     */
    @JvmOverloads
    fun doWithdraw(activity: BaseActivity, task: TasksItem, listener: RequestListener? = null) {
        // 迁移 URL 检查
        val item = UserPrefs.getCommonConfig(activity, "DICT_ANDROID_MIGRATION_URL")
        // A non-empty migration URL blocks the withdrawal: the migration dialog is shown and the
        // listener receives false.
        if (item != null && !StringUtils.isEmpty(item.value) && DataUtils.isContextValid(activity)) {
            DialogUtils.showMigrationDialog(activity, AlertDialog.Builder(activity).create(), true)
            listener?.onResult(false)
            return
        }

        // KYC 指引检查
        if (!GuideKYCInfoPop.isKycWithDrawLock() || !GuideKYCInfoPop.showIfLocked(activity, WithdrawRetryRunnable(activity, task, listener))) {
            // This branch is reached when no KYC lock is on, or when showIfLocked returned false;
            // the lock state is refreshed and the withdrawal goes on.
            GuideKYCInfoPop.refreshLockState()
        } else {
            // showIfLocked returned true, so the task waits in pendingWithdrawTask, and the
            // WithdrawRetryRunnable it was given holds the activity, task and listener for a later
            // attempt.
            pendingWithdrawTask = task
            return
        }

        val withdrawConfig = task.withdrawConfig
        // Each withdrawConfig id is requested at most once; a repeat returns without calling the
        // listener.
        if (withdrawConfigIds.contains(withdrawConfig.id)) return
        withdrawConfigIds.add(withdrawConfig.id)

        val bindsItem = UserPrefs.getBindsItem()
        // The binding is read at request time and may be null; WithdrawCallback2 receives it
        // together with the config, the task and the listener.
        val callback = WithdrawCallback2(bindsItem, withdrawConfig, task, activity, listener)
        ApiService.ApiClient.requestWithdraw(activity, WithdrawResponse::class.java, callback)
    }

    /**
     * 直接提现（无 TasksItem 包装）
     */
    fun startWithdraw(activity: BaseActivity, withdrawConfig: WithdrawConfig) {
        // The config is wrapped in an empty TasksItem so the same migration, KYC and duplicate
        // checks apply to a direct withdrawal.
        doWithdraw(activity, TasksItem().apply { this.withdrawConfig = withdrawConfig })
    }

    /**
     * 领取任务奖励
     * 检查 handledTaskIds 防重复，再调用 API
     */
    fun submitTask(activity: BaseActivity, task: TasksItem, listener: RequestListener? = null) {
        // The task id is recorded before the config check, so a call stopped by a repeated config
        // id still blocks later submits of the same task.
        if (handledTaskIds.contains(task.id)) return
        handledTaskIds.add(task.id)

        if (task.withdrawConfig != null) {
            if (withdrawConfigIds.contains(task.withdrawConfig.id)) return
            withdrawConfigIds.add(task.withdrawConfig.id)
        }

        val callback = TaskProfitCallback2(task, listener, activity)
        // Config.autoPlay selects the request variant that sends the task itself; otherwise only
        // the callback holds it.
        if (Config.autoPlay) {
            ApiService.ApiClient.getTaskProfitWithTask(activity, task, callback)
        } else {
            ApiService.ApiClient.getTaskProfit(activity, callback)
        }
    }

    /**
     * 从任务列表中查找指定 ID 的任务
     */
    fun findTaskById(taskId: String?): TasksItem? {
        // Ids are compared as text, so "42" matches id 42, and a null taskId never matches.
        return taskList?.firstOrNull { it.id.toString() == taskId }
    }

    /** 重置管理器状态 */
    fun reset() {
        // reset leaves handledTaskIds, withdrawConfigIds, the type caches, nextTask and profitTask
        // unchanged.
        taskList?.clear()
        type12TaskPending = false
        notifyTaskPending = false
        type14Task = null
        timerTask = null
        pendingWithdrawTask = null
        videoAdTask = null
        specialTask = null
        pendingTipAmount = -1
    }

    /**
     * 检查并显示绑定指引
     * @param type 1=观看视频 2=完成任务 3=首页任务 Tab 4=启动 APP
     */
    fun checkGuide(activity: BaseActivity?, type: Int): Boolean {
        // Without an activity, with an existing binding, or before the first-start time is
        // reached, no guide is shown.
        activity ?: return false
        if (UserPrefs.hasBinds) return false
        if (!UserPrefs.isFirstStartTimeReached()) return false

        when (type) {
            1 -> {
                // Types 1, 2 and 4 follow one pattern. When the stored time is not today, the time
                // is saved, guideType is set for onGuideFinished, and the pop opens with type "4",
                // "5" or "7".
                if (!ClickUtils.isToday(SpUtils.get(activity, "TIME_GUIDE_BIND_WATCH_VIDEO", 0L) as Long)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_WATCH_VIDEO", System.currentTimeMillis())
                    guideType = 1
                    showPaytmPop(activity, null, type = "4")
                    return true
                }
            }
            2 -> {
                if (!ClickUtils.isToday(SpUtils.get(activity, "TIME_GUIDE_BIND_COINS_TASK", 0L) as Long)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_COINS_TASK", System.currentTimeMillis())
                    guideType = 2
                    showPaytmPop(activity, null, type = "5")
                    return true
                }
            }
            3 -> {
                // A new day resets the counter to 0 before it is incremented below.
                if (!ClickUtils.isToday(SpUtils.get(activity, "TIME_GUIDE_BIND_HOME_TASK_TAB", 0L) as Long)) {
                    // 新的一天，重置计数
                    SpUtils.put(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", 0)
                }
                // Each call adds one, and the pop opens only at exactly 2: the first visit of a
                // day gives 1 and no pop, the second gives 2 and a pop, and later visits give 3 or
                // more and no pop.
                val count = (SpUtils.get(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", 0) as Int) + 1
                SpUtils.put(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", count)
                SpUtils.put(activity, "TIME_GUIDE_BIND_HOME_TASK_TAB", System.currentTimeMillis())

                // 当天第二次进入时显示
                if (count == 2) {
                    guideType = 3
                    showPaytmPop(activity, null, type = "6")
                    return true
                }
            }
            4 -> {
                if (!ClickUtils.isToday(SpUtils.get(activity, "TIME_GUIDE_BIND_START_APP", 0L) as Long)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_START_APP", System.currentTimeMillis())
                    guideType = 4
                    showPaytmPop(activity, null, type = "7")
                    return true
                }
            }
        }
        return false
    }

    /** 检查通知权限指引是否应该显示 */
    fun isNotificationGuideNeeded(activity: AppCompatActivity): Boolean {
        // The 7-day window is 604800000 ms; a missing time reads as 0, which is always older, so
        // only the permission decides.
        val lastDoTime = SpUtils.get(activity, "TIME_NOTIFICATION_TASK_DO", 0L) as Long
        // 7 天内未做过该任务，且通知权限未开启
        return if (lastDoTime < System.currentTimeMillis() - 7L * 24 * 3600 * 1000) {
            !NotificationManagerCompat.from(activity).areNotificationsEnabled()
        } else false
    }

    /** 检查任务列表中是否已没有未完成的任务 */
    fun allTasksDone(taskList: ArrayList<TasksItem>): Boolean {
        // An empty list counts as not done. Otherwise only statuses 1 and 0 count as done, so
        // statuses [1, 0] give true and [1, 2] give false.
        if (taskList.isEmpty()) return false
        return taskList.firstOrNull { it.finishStatus != 1 && it.finishStatus != 0 } == null
    }

    /** 激励视频结束后执行保存的 type=16 任务 */
    fun completeVideoAdTask(activity: BaseActivity) {
        // The field is cleared even when it was already null, so a second call submits nothing.
        val task = videoAdTask
        if (task != null) {
            executeTask(task, activity, null, true)
        }
        videoAdTask = null
    }

    /** 等待激励视频完成的任务（type=16） */
    var videoAdTask: TasksItem? = null

    /**
     * 登录后继续处理的提现任务
     */
    fun resumeLoginTask(activity: BaseActivity) {
        // Both the login flag and the required login type must hold. The flag is cleared at the
        // end in every case, so a failed login drops the pending withdrawal.
        if (loginRequired && UserPrefs.getLoginType() == AppConstants.typeTwo) {
            // filterTo builds a new list, so filterPending below shrinks the copy and leaves
            // taskList unchanged.
            val withdrawTasks = taskList?.filterTo(ArrayList()) { it.type == 15 }
            if (withdrawTasks != null && withdrawTasks.isNotEmpty()) {
                // 只处理第一个未完成的提现任务
                filterPending(withdrawTasks)
                val task = withdrawTasks.getOrNull(0)
                if (task != null && task.withdrawConfig != null) {
                    doWithdraw(activity, task)
                }
            }
        }
        loginRequired = false
    }

    /**
     * 任务 WebView 返回后的处理（REQUEST_CODE=100）
     * 处理 type=13 定时任务、type=14 任务
     */
    fun handleActivityResult(activity: BaseActivity, requestCode: Int) {
        // Only results from the task WebView started by openTaskWebview are handled.
        if (requestCode != REQUEST_CODE) return
        var needRefresh = true
        val curTimerTask = timerTask
        if (curTimerTask != null) {
            // The stored timer task is matched by id against the current list, so a task finished
            // or removed since the WebView opened is ignored.
            val firstItem = taskList?.let { list ->
                list.firstOrNull { it.type == 13 && it.finishStatus != 1 && it.id == timerTask?.id }
            }
            if (firstItem != null) {
                // The stored value is read under a key built from the user id and the task id. The
                // same key is reset to 0 in applyTaskResult.
                val timeUser = n.e().c("TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + firstItem.id, 0L) as Long
                // Integer division gives whole minutes: 185000 becomes 3, which meets a
                // conditionTime of 3, while 179999 becomes 2 and does not.
                val minutes = timeUser / 60000
                if (minutes >= firstItem.conditionTime) {
                    executeTask(firstItem, activity, null, true)
                    needRefresh = false
                }
            }
        }
        // type=14 任务
        if (type14Task != null) {
            val item = taskList?.firstOrNull { it.type == 14 && it.finishStatus != 1 && it.id == type14Task?.id }
            if (item != null) {
                executeTask(item, activity, null, true)
                needRefresh = false
            }
        }
        // A refresh is posted only when nothing was submitted; when a task was submitted, the
        // result path updates the list instead.
        if (needRefresh) EventBus.getDefault().post("REFRESH_TASK_LIST")
    }

    /**
     * 回到页面时恢复所有待处理任务
     */
    fun resumePendingTasks(activity: BaseActivity) {
        // 待展示的新手转盘
        if (pendingTipAmount > 0) {
            // The turntable is shown once with the current guideType, and -1 marks it as handled.
            showNoviceTurntable(activity, guideType.toString())
            pendingTipAmount = -1
        }
        // 通知任务
        if (notifyTaskPending && NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // Any type 11 task is taken whatever its status; the flag stays set until
            // applyTaskResult clears it, and executeTask's id check stops resubmits.
            taskList?.firstOrNull { it.type == 11 }?.let {
                executeTask(it, activity, null, true)
            }
        }
        // type=12 任务
        if (type12TaskPending) {
            taskList?.firstOrNull { it.type == 12 && it.finishStatus != 1 }?.let {
                executeTask(it, activity, null, true)
            }
        }
        // type=50 特殊任务
        specialTask?.let { task ->
            taskList?.firstOrNull { it.finishStatus != 1 && it.id == specialTask?.id }?.let {
                // The current copy from taskList is submitted rather than the stored object;
                // specialTask stays set until applyTaskResult clears it for type 50.
                executeTask(it, activity, null, true)
            }
        }
    }

    /**
     * 过滤待处理任务
     * 保留第一个未完成的任务，清空其他
     */
    fun filterPending(list: ArrayList<TasksItem>?) {
        // Statuses [1, 0, 2, -1] leave only the status 2 item; with no such item the list ends up
        // empty, and a null list is left alone.
        val firstPending = list?.firstOrNull { it.finishStatus != 0 && it.finishStatus != 1 }
        list?.clear()
        firstPending?.let { list?.add(it) }
    }

    /**
     * 绑定提现账号
     */
    fun bindWithdrawAccount(
        activity: BaseActivity,
        account: String,
        task: TasksItem?,
        listener: RequestListener? = null,
        type: String = "1"
    ) {
        if (task != null) {
            // The config id check applies only when a task is given; a binding without a task is
            // never deduplicated here.
            if (withdrawConfigIds.contains(task.withdrawConfig.id)) return
            withdrawConfigIds.add(task.withdrawConfig.id)
        }
        // PaytmBindCallback receives the account and the type string, along with the task and
        // listener.
        val callback = PaytmBindCallback(account, task, activity, listener, type)
        ApiService.ApiClient.bindWithdrawAccount(activity, BaseResponse::class.java, callback)
    }

    /**
     * 显示填写提现账号弹窗
     */
    fun showPaytmPop(
        activity: BaseActivity,
        tasksItem: TasksItem?,
        listener: RequestListener? = null,
        type: String = "1"
    ) {
        if (activity.isFinishing) return
        if (paytmPopShowing) return
        // The flag is set before the pop opens, so a second call while it is set does nothing.
        paytmPopShowing = true
        // A null task keeps any pendingWithdrawTask already stored, such as one left by
        // doWithdraw.
        tasksItem?.let { pendingWithdrawTask = it }
        // The message handler carries the activity, task, listener and type to the pop, which
        // reports back through it.
        val handler = SafeHandler(TaskMessageHandler2(activity, tasksItem, listener, type))
        InputPaytmPopPlayB.show(activity, handler, type)
    }

    /**
     * 绑定指引结束后处理新手转盘
     */
    fun onGuideFinished(context: Context) {
        val type = guideType
        // Only a guide started by checkGuide with pendingGuideShow set goes on. A tip amount below
        // 0 asks the server through TurntableCheckCallback, above 0 shows the turntable at once,
        // and 0 does nothing.
        if (type > 0 && pendingGuideShow) {
            val tipAmount = pendingTipAmount
            if (tipAmount < 0) {
                ApiService.ApiClient.queryNoviceTurntable(context, TurntableCheckCallback(context, type))
            } else if (tipAmount > 0) {
                showNoviceTurntable(context, type.toString())
                pendingTipAmount = -1
            }
        }
        // Both guide flags are cleared on every call, including when the guide did not qualify.
        guideType = 0
        pendingGuideShow = false
    }

    /**
     * 打开系统通知设置页
     */
    @SuppressLint("InlinedApi")
    fun requestNotificationSettings(activity: BaseActivity) {
        // notifyTaskPending is set before the settings page opens, so resumePendingTasks can
        // submit the type 11 task once the user returns with notifications on.
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            notifyTaskPending = true
            val applicationInfo = activity.applicationInfo
            val packageName = activity.applicationContext.packageName
            val uid = applicationInfo.uid
            try {
                // API 26 and up use the platform extra keys and 21 to 25 the older ones; API 19
                // opens the app's details page, and API 20 or lower falls through to general
                // settings.
                if (Build.VERSION.SDK_INT >= 21) {
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                        intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", uid)
                    }
                    activity.startActivity(intent)
                } else if (Build.VERSION.SDK_INT == 19) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:" + com.blankj.utilcode.util.d_2.l())
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent("android.settings.SETTINGS"))
                }
            } catch (e: Exception) {
                // Any failure to start the chosen screen falls back to the general settings
                // screen; this fallback call is not wrapped itself.
                activity.startActivity(Intent("android.settings.SETTINGS"))
            }
        }
    }

    /**
     * 播放任务激励广告
     */
    fun showTaskAd(activity: BaseActivity, adType: String, task: TasksItem) {
        // isAdLoading and the cancelable progress dialog are set before the ad request. The show
        // callback is registered on the shared manager before showAd, so each call replaces the
        // previous listener.
        isAdLoading = true
        activity.showProDialogCancel()
        MultiPriceAdManager2.getInstance().setShowCallback(TaskVideoResultListener(adType, activity, task))
        MultiPriceAdManager2.getInstance().showAd(activity, adType, TaskAdLoadListener(activity, adType, task))
    }

    /**
     * 尝试完成某 type 下的首个未完成任务
     */
    @JvmOverloads
    fun tryCompleteTaskOfType(type: Int, context: BaseActivity, data: Any?, autoComplete: Boolean = false) {
        if (!DataUtils.isContextValid(context)) return
        // A video already recorded for this type stops the call before any lookup, so one video
        // cannot complete the same type twice.
        if (hasShownVideo(type, data)) return
        val list = tasksByType.get(type) ?: return
        // Within the sorted group, the first task that is neither finished nor claimable is taken:
        // statuses [1, 0, 2] pick the third.
        val task = list.firstOrNull { it.finishStatus != 1 && it.finishStatus != 0 } ?: return
        // A task whose count already equals its condition is not submitted: count 3 and condition
        // 3 skip it, while 2 and 3 submit.
        if (task.count != task.condition) {
            executeTask(task, context, data, autoComplete)
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 获取或创建某 type 的视频集合
     */
    private fun getVideoIdSet(type: Int): HashSet<Any> {
        // The set is created and stored on first use, so later calls for the same type share it.
        return videoIdsByType.get(type) ?: HashSet<Any>().also {
            videoIdsByType.put(type, it)
        }
    }

    /**
     * 记录某 type 已播放的视频
     */
    private fun recordVideoId(type: Int, data: Any?) {
        // Only a VideoItem with a non-null id is recorded; other data, and a null, leave the set
        // unchanged.
        if (data == null) return
        val set = getVideoIdSet(type)
        (data as? VideoItem)?.id?.let { set.add(it) }
    }

    /** 筛选 type 5-8 与 11-15 的任务 */
    private fun filterTipTasks(list: ArrayList<TasksItem>?): ArrayList<TasksItem>? {
        // Types 5 to 8 and 11 to 15 are kept in a new list; a null list gives null.
        return list?.filterTo(ArrayList()) { it.type in 5..8 || it.type in 11..15 }
    }

    /** 用接口结果更新任务状态 */
    fun applyTaskResult(task: TasksItem, response: PostTaskResultResponse?) {
        val type = task.type
        // Returned data updates both the per-type caches and this task object in place, so views
        // holding the object see the new values.
        response?.data?.let { data ->
            taskCounts.put(type, data.count)
            taskConditions.put(type, data.condition)
            task.count = data.count
            task.condition = data.condition
            task.finishStatus = data.finishStatus
            task.withdrawConfig = data.withdrawConfig
            task.summary = data.summary
            task.guide = data.guide
            if (data.finishStatus == 0) {
                // The event is logged only when the task has become claimable.
                Analytics.logEventLambda(30028, TaskInfoBundle(data))
            }
        }
        // No data in the response means the task counts as finished. Every LiveData gets the task
        // through postValue, and autoSelectNext is turned back on so a new tip can be chosen.
        if (response?.data == null) {
            task.finishStatus = 1
            autoSelectNext = true
            for (liveData in taskLiveDataList) {
                liveData.postValue(task)
            }
            when (type) {
                50 -> specialTask = null
                // Each type clears the state that was waiting for it; type 11 also stores the time
                // read by isNotificationGuideNeeded.
                51 -> SpUtils.put(App.getInstance(), "HAS_GET_DOWNLOAD_WALK_TASK", true)
                11 -> {
                    notifyTaskPending = false
                    SpUtils.put(App.getInstance(), "TIME_NOTIFICATION_TASK_DO", System.currentTimeMillis())
                }
                12 -> type12TaskPending = false
                13 -> {
                    timerTask = null
                    // The elapsed time for this task is reset to 0 under the key
                    // handleActivityResult reads.
                    n.e().h("TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + task.id, 0L)
                }
                14 -> type14Task = null
            }
        }
        // The returned data, when present, decides the next tip; otherwise the updated task does.
        updateNextTask(response?.data ?: task)
    }

    /** 更新下一个待领取任务 */
    private fun updateNextTask(completedTask: TasksItem?) {
        // With no grouped tasks, for example before any list arrives or after an empty one, the
        // tip is hidden and nextTask keeps its old value.
        if (tasksByType.size() == 0) {
            TaskTipManager.instance.updateVisibility(false)
            return
        }

        // 1) 确定候选任务
        val candidate: TasksItem? = when {
            // A given task is the candidate only if it is claimable; otherwise nothing is chosen,
            // even when other claimable tasks exist.
            completedTask != null ->
                if (completedTask.finishStatus == 0) completedTask else null
            autoSelectNext ->
                taskList?.firstOrNull { it.finishStatus == 0 }
            else -> null
        }

        // 2) 类型过滤：仅 type 5-8 展示 tip
        if (candidate != null) {
            val t = candidate.type
            // Only types 5 to 8 show the tip. Showing one turns autoSelectNext off, so later calls
            // with null choose nothing until applyTaskResult turns it on again.
            if (t in 5..8) {
                autoSelectNext = false
                TaskTipManager.instance.showTask(candidate)
            } else {
                TaskTipManager.instance.updateVisibility(false)
            }
        } else {
            TaskTipManager.instance.updateVisibility(false)
        }

        // nextTask is set even when the tip stays hidden: a claimable type 11 task becomes
        // nextTask without a tip.
        nextTask = candidate
    }

    /** 提交任务完成结果 */
    fun executeTask(task: TasksItem, activity: BaseActivity, data: Any?, autoComplete: Boolean = false) {
        // This shares handledTaskIds with submitTask, so an id used by either method blocks the
        // other.
        if (handledTaskIds.contains(task.id)) return
        handledTaskIds.add(task.id)

        // The video is recorded before the request, so hasShownVideo blocks it again even before
        // the server answers.
        recordVideoId(task.type, data)

        val callback = PostTaskCallback2(task, data, activity, autoComplete)
        if (Config.autoPlay) {
            ApiService.ApiClient.postTaskResultWithTask(activity, task, callback)
        } else {
            ApiService.ApiClient.postTaskResult(activity, callback)
        }
    }

    /** 检查该 type 是否已记录过该视频 */
    private fun hasShownVideo(type: Int, data: Any?): Boolean {
        // Null data, or data that is not a VideoItem, never counts as shown; the lookup creates an
        // empty set for the type as a side effect.
        if (data == null) return false
        val id = if (data is VideoItem) data.id else null
        return id != null && getVideoIdSet(type).contains(id)
    }

    /**
     * 当天首次点击时按远程配置弹出引导弹窗，否则直接播放广告
     */
    private fun showFirstClickRewardAd(activity: BaseActivity, adType: String, task: TasksItem) {
        val key = "FIRST_CLICK_TASK_SHOWREWARDAD"
        val lastTime = SpUtils.get(activity, key, 0L) as Long
        // The time is saved before the remote value is read. The pop therefore opens at most once
        // a day, even when WINDOW_OPEN is not "1" and the ad plays directly.
        if (ClickUtils.isToday(lastTime)) {
            // 今天已弹过，直接播放广告
            showTaskAd(activity, adType, task)
        } else {
            SpUtils.put(activity, key, System.currentTimeMillis())
            val windowOpen = FirebaseRemoteConfig.getInstance().getString("WINDOW_OPEN")
            Logger.d("firebase WINDOW_OPEN：$windowOpen")
            if (windowOpen == "1") {
                RewardVideoClickPop.show(activity, adType, task)
            } else {
                showTaskAd(activity, adType, task)
            }
        }
    }

    /** 快速播放视频 */
    private fun postFastPlayVideoEvent() {
        // The list is shown first, then fast play is requested; both go out as EventBus posts.
        EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST")
        EventBus.getDefault().post(FastPlayVideoMsg())
    }

    /** 随机播放一个普通视频 */
    private fun playRandomHomeVideo() {
        EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST")
        // Only items with itemType 1 are candidates; with none, nothing plays after the list
        // event.
        val videos = DataUtils.getCurrentVideoList().filter { it.itemType == 1 }
        if (videos.isNotEmpty()) {
            // The index is the random value times size, truncated. For 5 videos it is 0 to
            // 4; for 1 video it is 0.
            val randomVideo = videos.getOrNull((Math.random() * videos.size).toInt())
            randomVideo?.let {
                EventBus.getDefault().post(PlayHomeVideoMsg().apply {
                    this.video = it
                    this.isFromHome = true
                })
            }
        }
    }

    // ==================== 广告位处理 ====================

    private fun showIntegralWallAd(activity: BaseActivity) {
        // When the wall ad is not ready, one more try is made 2000 ms later on the main thread
        // through TaskStartRunnable; the progress dialog stays up until then.
        integralWallLoading = true
        activity.showProDialogCancel()
        if (MultiPriceAdManager2.getInstance().isReady("AD_POSITION_COMMON_INTEGRAL_WALL")) {
            showAd(activity, "AD_POSITION_COMMON_INTEGRAL_WALL")
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                TaskStartRunnable(activity, "AD_POSITION_COMMON_INTEGRAL_WALL"), 2000
            )
        }
    }

    fun showAd(activity: BaseActivity, adPosition: String) {
        // AdRetryListener receives the activity and position, so the result is handled outside
        // this method.
        MultiPriceAdManager2.getInstance().showAd(activity, adPosition, AdRetryListener(activity, adPosition))
    }

    fun showNoviceTurntable(context: Context, turnScore: String) {
        // The event is logged before the URL check, so it is counted even when no turntable URL is
        // configured.
        Analytics.logEventLambda(10087, SceneBundleFiller(turnScore))
        // 获取新手转盘 H5 地址
        val url = UserPrefs.getCommonConfig(context, "DICT_NOVICE_TURNTABLE_H5_URL")?.value ?: return
        // When openSpecialUrl handles the URL, nothing else opens; otherwise TransWebviewActivity
        // shows it with the title bar off.
        if (ActivityUtils.openSpecialUrl(context, url)) return
        val bundle = Bundle().apply {
            putString("url", url)
            putBoolean("showTitleLin", false)
        }
        ActivityUtils.launchFromContext(context, TransWebviewActivity::class.java, bundle)
    }

    private fun showRecommendationWall(activity: BaseActivity, task: TasksItem) {
        // The task goes to TaskAdRetryListener together with the wall position, so the result can
        // be tied to this task.
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_COMMON_RECOMMENDATION_WALL",
            TaskAdRetryListener(activity, "AD_POSITION_COMMON_RECOMMENDATION_WALL", task))
    }

    private fun openTaskWebview(activity: BaseActivity, task: TasksItem, scene: String) {
        // When openSpecialUrl handles href, no WebView opens and type 13 or 14 tracking is not
        // recorded, so handleActivityResult has nothing to check.
        if (!ActivityUtils.openSpecialUrl(activity, task.href)) {
            val bundle = Bundle().apply {
                putString("url", task.href)
                putString("title", task.name ?: "")
                putInt("from", 1)
                putString("taskid", task.id.toString())
            }
            // 记录 type=13/14 的任务
            when (task.type) {
                13 -> {
                    // A claimable or finished type 13 task clears the timer slot; any other status
                    // stores the task, and its id goes to the WebView as taskTimerId.
                    timerTask = if (task.finishStatus == 0 || task.finishStatus == 1) null else task
                    bundle.putString("taskTimerId", task.id.toString())
                }
                14 -> type14Task = if (task.finishStatus == 0 || task.finishStatus == 1) null else task
            }
            // REQUEST_CODE is used here so that handleActivityResult acts only on returns from
            // this WebView.
            ActivityUtils.launchForResult(activity, WebviewActivity::class.java, bundle, REQUEST_CODE)
        }
    }
}
