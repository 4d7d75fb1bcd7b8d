/*
 * Runs the app's reward tasks from one shared object: it holds the server's task list, groups it
 * by task type, and sends taps, ad results and returns from other screens into the right flow.
 * updateTaskList rebuilds the per-type maps and then picks the next task to show through
 * TaskTipManager. onTaskClick branches on claim state, rule page and task type into video, web,
 * ad, notification, login or withdraw paths. startTask, startWithdrawTask and startWithdraw send
 * requests through ApiClient with callback objects. Fields such as pendingWebTask, timerTask,
 * rewardVideoTask and notificationPending carry a task across a visit to another screen, and the
 * resume handlers use them up. processingTaskIds and withdrawConfigIds block repeat requests, and
 * reset() does not touch either set.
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
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.f_2
import com.blankj.utilcode.util.l_2
import com.blankj.utilcode.util.q1
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.DataUtils
import com.vallaria.taptop.ui.tools.DialogUtils
import com.vallaria.taptop.ui.tools.SoundEffectPlayer
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.dialog.RewardAdDialog
import com.vallaria.taptop.ui.tools.pop.GuideKYCInfoPop
import com.vallaria.taptop.ui.tools.pop.GuideMoneyGiftPopForLoginPlayB
import com.vallaria.taptop.ui.tools.pop.InputPaytmPopPlayB
import com.vallaria.taptop.ui.tools.pop.RewardVideoClickPop
import com.vallaria.taptop.ui.tools.pop.TaskSuccessPop
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.model.msg.FastPlayVideoMsg
import com.vallaria.taptop.model.msg.PlayHomeVideoMsg
import com.vallaria.taptop.model.msg.StartTimerTaskRunMsg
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
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.Config
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.util.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

object TaskManager {
    @JvmField val instance = this

    /**
     * openTaskWebview passes this code to startPageForResult, and onActivityResultTask matches it
     * to run handleTimedTasks.
     */
    const val REQUEST_CODE_WEBVIEW = 100

    /**
     * updateTaskList replaces this whole list and sets it to null when the activity is gone;
     * findTaskById, findDisplayTask, handleTimedTasks, handleWithdrawGuide and
     * handleNotificationResume all search it.
     */
    var taskList: ArrayList<TasksItem>? = null
    /**
     * Set when an unfinished type-16 task is tapped; resumePendingTask starts it once and then
     * clears it.
     */
    var rewardVideoTask: TasksItem? = null
    var adDialogShowing: Boolean = false
    /**
     * Set only for tasks that openTaskWebview decides should be posted again on return;
     * handleTimedTasks uses it and then clears it.
     */
    var pendingWebTask: TasksItem? = null
    var integralWallLoading: Boolean = false
    /**
     * Becomes true when the user is sent to notification settings; it is cleared when a type-11
     * task finishes or on reset().
     */
    private var notificationPending = false
    /**
     * Set when a type-15 task needs login first; handleWithdrawGuide checks it and always sets it
     * back to false.
     */
    var loginPending = false
    /**
     * Holds a withdraw task parked by the KYC lock or by showPaytmInput; removeSpent and reset()
     * clear it.
     */
    var pendingWithdrawTask: TasksItem? = null
    var timerTask: TasksItem? = null
    /**
     * Updated each time showTaskReward gets a non-null result, whatever the profit.
     */
    var lastProfitTask: TasksItem? = null
    /**
     * Holds the last task picked by updateNextTask, or null when nothing qualifies.
     */
    var nextTask: TasksItem? = null

    /**
     * Stops showPaytmInput from opening a second input pop while this flag is true.
     */
    var paytmPopShowing: Boolean = false
    /**
     * Keeps one count and one condition per type; when several tasks share a type, the one that
     * comes last in list order wins.
     */
    private val countByType = SparseIntArray()
    private val conditionByType = SparseIntArray()
    /**
     * For each task type, holds the ids of VideoItem rewards already reported, so startTask(type,
     * ...) reports each video at most once per type.
     */
    val videoRecords = SparseArray<HashSet<Any>>()
    /**
     * Tasks grouped by type, in server order or sorted by TaskComparator in autoPlay mode;
     * startTask(type, ...) picks from these lists.
     */
    private val tasksByType = SparseArray<ArrayList<TasksItem>>()
    /**
     * Ids of withdraw configs already sent in a bind, withdraw or profit request; each of those
     * paths checks this set before sending.
     */
    val withdrawConfigIds = HashSet<Long>()
    /**
     * Set to 1–4 by tryShowGuide and passed to onNoviceGuide as its scope; handleGuideOnResume
     * resets it to 0.
     */
    var guideType = 0
    var guideFlag = false
    /**
     * Ids of tasks already posted by startTask or startWithdrawTask; a second call for the same id
     * returns at once.
     */
    val processingTaskIds = HashSet<Long>()

    /**
     * -1 means not yet known, so handleGuideOnResume asks the server; a value above 0 makes the
     * turntable page open, after which it goes back to -1.
     */
    var guideStatus = -1
    /**
     * Each entry receives the finished task in onTaskFinished.
     */
    val liveDataListeners = ArrayList<MutableLiveData<TasksItem>>()

    /**
     * Lets updateNextTask scan taskList when no task is given; it turns off once a type 5–8 tip is
     * shown and turns back on when any task finishes.
     */
    var autoPopEnabled = true

    /**
     * Set before the null-activity check, so it records the scene even when the tap does nothing
     * else.
     */
    var currentScene: String = ""

    /**
     * Creates each type's set the first time it is needed, so callers never get null.
     */
    private fun getOrCreateRecordSet(type: Int): HashSet<Any> {
        var set = videoRecords[type]
        if (set == null) {
            set = HashSet()
            videoRecords.put(type, set)
        }
        return set
    }

    /**
     * Only a VideoItem with a non-null id can count as recorded; null, other reward objects and
     * id-less videos always return false and are never de-duplicated.
     */
    private fun isAlreadyRecorded(type: Int, obj: Any?): Boolean {
        if (obj == null) return false
        val id = if (obj is VideoItem) obj.id else null
        if (id == null) return false
        return getOrCreateRecordSet(type).contains(id)
    }

    /**
     * Mirrors isAlreadyRecorded: only VideoItem ids are stored, and any other object is ignored.
     */
    private fun addRecord(type: Int, obj: Any?) {
        if (obj == null) return
        val set = getOrCreateRecordSet(type)
        when (obj) {
            is VideoItem -> obj.id?.let { set.add(it) }
        }
    }

    /**
     * With a task, each withdraw config id gets one bind request; a repeat returns silently and
     * never calls the listener. With a null task there is no de-duplication.
     */
    fun submitWithdrawAccount(
        activity: BaseActivity,
        account: String,
        taskItem: TasksItem?,
        listener: RequestListener? = null,
        type: String = "1"
    ) {
        if (taskItem != null) {
            val configId = taskItem.withdrawConfig.id
            if (withdrawConfigIds.contains(configId)) return
            withdrawConfigIds.add(taskItem.withdrawConfig.id)
        }
        val callback = WithdrawBindCallback(account, taskItem, activity, listener, type)
        ApiClient.requestWithdrawBind(activity, BaseResponse::class.java, callback)
    }

    /**
     * Copies the server's count, condition, state, withdraw config, summary and guide onto the
     * task and the per-type maps. It logs an event when the task reaches state 0, the state in
     * which onTaskClick claims the reward.
     */
    fun onGetBandPostSuccess(task: TasksItem, result: PostTaskResultResponse?) {
        val taskType = task.type
        if (result != null) {
            val data = result.data
            if (data != null) {
                countByType.put(taskType, data.count)
                conditionByType.put(taskType, data.condition)
                task.count = data.count
                task.condition = data.condition
                task.finishStatus = data.finishStatus
                task.withdrawConfig = data.withdrawConfig
                task.summary = data.summary
                task.guide = data.guide
                if (data.finishStatus == 0) {
                    Analytics.logEventBlock(30028, TaskStatsBundle(data))
                }
            }
        }
        // Uses the server's copy as the candidate for the next task when one came back, and the
        // local task otherwise.
        val next = if (result != null && result.data != null) result.data else task
        updateNextTask(next)
    }

    /**
     * Logs the scope, then opens the configured turntable URL. It tries a deep link first and
     * falls back to TransWebviewActivity with the title bar hidden. With no config or no URL, only
     * the log happens.
     */
    fun onNoviceGuide(context: Context, scope: String) {
        Analytics.logEventBlock(10087, ReportSceneBundleSetter(scope))
        val config = UserPrefs.getCommonConfig(context, "DICT_NOVICE_TURNTABLE_H5_URL")
        if (config != null) {
            val url = config.value
            if (url != null && !ActivityUtils.handleDeepLink(context, url)) {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putBoolean("showTitleLin", false)
                ActivityUtils.startPageFromContext(context, TransWebviewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Marks the task done (finishStatus 1) and turns auto-pop back on before notifying listeners.
     * postValue delivers the same object later on the main thread, so observers may already see
     * the type-specific changes made below.
     */
    fun onTaskFinished(task: TasksItem, result: GetTaskProfitResult) {
        val taskType = task.type
        if (Config.autoPlay) {
            task.setCoolDownTime(result.coolDownTime)
        }
        task.finishStatus = 1
        autoPopEnabled = true

        for (liveData in liveDataListeners) {
            liveData.postValue(task)
        }

        when (taskType) {
            // Type 16 goes to -1 instead of 1. Because startTask(type, ...) skips only states 0
            // and 1, it can be posted again, and onTaskClick keeps offering its ad.
            16 -> task.finishStatus = -1
            11 -> {
                notificationPending = false
                l_2.k().C("TIME_NOTIFICATION_TASK_DO", System.currentTimeMillis())
            }

            51 -> {
                SpUtils.put(
                    App.getInstance(), "HAS_GET_DOWNLOAD_WALK_TASK", true
                )
            }
            62 -> {
                l_2.k().C("HAS_GET_REWARD_INSTALLATION_TASK" + task.pkg, true)
            }
        }

        // The key built here, made from user id and task id, is the same one handleTimedTasks
        // reads to compare played time.
        if (task.isCountTimeTask) {
            l_2.k().C(
                "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + task.id,
                0L
            )
        }

        updateNextTask(task)
        // Tasks with an id of 0 or below skip the profit event.
        if (task.id > 0L) {
            Analytics.logEventBlock(30030, TaskProfitBundle(task, result))
        }
    }

    private fun showRecommendationWall(activity: BaseActivity, task: TasksItem) {
        MultiPriceAdManager2.getInstance().showAd(
            activity,
            "AD_POSITION_COMMON_RECOMMENDATION_WALL",
            AdLoadFallbackListener(activity, "AD_POSITION_COMMON_RECOMMENDATION_WALL", task)
        )
    }

    /**
     * Decides whether the task should be posted again after the web page returns. For example, a
     * type-60 task with condition 2 and state -1 is kept in pendingWebTask, but the same task in
     * state 0 or 1 is not; types other than 14, 60 and 61 are never kept.
     */
    private fun openTaskWebview(activity: BaseActivity, task: TasksItem, scene: String) {
        val taskType = task.type
        val shouldResume = when (taskType) {
            60, 61 -> task.condition > 0 && task.finishStatus != 0 && task.finishStatus != 1
            14 -> task.finishStatus != 0 && task.finishStatus != 1
            else -> false
        }
        pendingWebTask = if (shouldResume) task else null

        // A deep link is tried first. Only the WebviewActivity path uses REQUEST_CODE_WEBVIEW,
        // which leads back to handleTimedTasks through onActivityResultTask.
        if (!ActivityUtils.handleDeepLink(activity, task.href)) {
            val bundle = Bundle()
            bundle.putString("url", task.href)
            bundle.putString("title", task.name ?: "")
            bundle.putInt("from", 1)
            bundle.putString("taskid", task.id.toString())
            ActivityUtils.startPageForResult(
                activity, WebviewActivity::class.java, bundle, REQUEST_CODE_WEBVIEW
            )
        }
    }

    fun loadIntegralAd(activity: BaseActivity, position: String) {
        MultiPriceAdManager2.getInstance().showAd(
            activity, position, ShowAdWallListener(activity, position)
        )
    }

    /**
     * If the stored first-click time passes ClickUtils.isWithinCooldown, the ad shows at once.
     * Otherwise the click time is stamped, and the intro pop shows first only when the remote
     * config value WINDOW_OPEN is exactly "1".
     */
    private fun checkRewardTiming(activity: BaseActivity, position: String, task: TasksItem) {
        val clickTime = SpUtils.get(activity, "FIRST_CLICK_TASK_SHOWREWARDAD", 0L) as Long
        if (ClickUtils.isWithinCooldown(clickTime)) {
            showAdForTask(activity, position, task)
        } else {
            SpUtils.put(activity, "FIRST_CLICK_TASK_SHOWREWARDAD", System.currentTimeMillis())
            val remoteConfig = FirebaseRemoteConfig.getInstance().getString("WINDOW_OPEN")
            Logger.debug("firebase WINDOW_OPEN：$remoteConfig")
            if (remoteConfig == "1") {
                RewardVideoClickPop.show(activity, position, task)
            } else {
                showAdForTask(activity, position, task)
            }
        }
    }

    private fun postShowVideoListEvent() {
        EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST")
        EventBus.getDefault().post(FastPlayVideoMsg())
    }

    /**
     * Picks one of the items with itemType 1 at random. Math.random() stays below 1, so with 3
     * items a roll of 0.7 gives 2.1, which becomes index 2; an empty filtered list posts only the
     * list event.
     */
    private fun playRandomHomeVideo() {
        EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST")
        val videoList = DataUtils.getCurrentVideoList()
        val shortVideos = ArrayList<VideoItem>()
        for (item in videoList) {
            if (item.itemType == 1) shortVideos.add(item)
        }
        if (shortVideos.isNotEmpty()) {
            val index = (Math.random() * shortVideos.size).toInt()
            val selected = shortVideos.getOrNull(index)
            if (selected != null) {
                val msg = PlayHomeVideoMsg()
                msg.setVideo(selected)
                msg.setFromHome(true)
                EventBus.getDefault().post(msg)
            }
        }
    }

    /**
     * A non-null preferred task is shown only if its state is 0, with no fallback scan. A null one
     * triggers a scan of taskList for the first state-0 task, but only while autoPopEnabled. When
     * there are no grouped tasks, it returns early and leaves nextTask unchanged.
     */
    private fun updateNextTask(preferredTask: TasksItem?) {
        var displayTask: TasksItem? = null
        if (tasksByType.size() == 0) {
            TaskTipManager.instance.updateVisibility(false)
            return
        }

        if (preferredTask != null) {
            if (preferredTask.finishStatus == 0) {
                displayTask = preferredTask
            }
        } else if (autoPopEnabled) {
            val list = taskList
            if (list != null) {
                for (item in list) {
                    if (item.finishStatus == 0) {
                        displayTask = item
                        break
                    }
                }
            }
        }

        if (displayTask != null) {
            val taskType = displayTask.type
            // Only types 5 through 8 appear as a tip; showing one turns auto-pop off. Other types
            // hide the tip but still become nextTask.
            if (taskType >= 5 && taskType <= 8) {
                autoPopEnabled = false
                TaskTipManager.instance.showTask(displayTask)
            } else {
                TaskTipManager.instance.updateVisibility(false)
            }
        } else {
            TaskTipManager.instance.updateVisibility(false)
        }
        nextTask = displayTask
    }

    /**
     * The id goes into processingTaskIds and the reward is recorded before the request, so a quick
     * second call or the same video cannot post twice. autoPlay selects the config-aware endpoint.
     */
    fun startTask(
        task: TasksItem, activity: BaseActivity, reward: Any?, autoResume: Boolean = false
    ) {
        if (processingTaskIds.contains(task.id)) return
        processingTaskIds.add(task.id)
        addRecord(task.type, reward)
        val callback = PostTaskCallback(task, reward, activity, autoResume)
        if (Config.autoPlay) {
            ApiClient.postTaskWithConfig(activity, task, callback)
        } else {
            ApiClient.postTask(activity, callback)
        }
    }

    /**
     * Clears the parked withdraw task only if it is this task.
     */
    fun removeSpent(task: TasksItem) {
        if (task == pendingWithdrawTask) pendingWithdrawTask = null
    }

    @JvmOverloads
    fun startTask(type: Int, context: BaseActivity, reward: Any?, autoResume: Boolean = false) {
        if (!DataUtils.isActivityAlive(context)) return
        if (isAlreadyRecorded(type, reward)) return
        val task = tasksByType[type]?.firstOrNull { it.finishStatus != 1 && it.finishStatus != 0 }
        if (task != null && task.count != task.condition) {
            startTask(task, context, reward, autoResume)
        }
    }

    /**
     * The show callback is registered before showAd so it is in place when the ad starts;
     * adDialogShowing is never reset in this object.
     */
    fun showAdForTask(activity: BaseActivity, adType: String, task: TasksItem) {
        adDialogShowing = true
        activity.showProDialogCancel()

        MultiPriceAdManager2.getInstance().setShowCallback(
            TaskVideoAdListener(adType, activity, task)
        )
        MultiPriceAdManager2.getInstance().showAd(
            activity, adType, TaskRewardAdListener(activity, adType, task)
        )
    }

    /**
     * When the activity is gone, only taskList is cleared and the per-type maps keep their old
     * contents. Otherwise all three maps are rebuilt from the new list.
     */
    fun updateTaskList(activity: BaseActivity, tasks: ArrayList<TasksItem>?) {
        if (!DataUtils.isActivityAlive(activity)) {
            taskList = null
            return
        }

        taskList = tasks
        conditionByType.clear()
        countByType.clear()
        tasksByType.clear()

        if (tasks != null) {
            for (task in tasks) {
                countByType.put(task.type, task.count)
                conditionByType.put(task.type, task.condition)
                var typeList = tasksByType[task.type]
                if (typeList == null) {
                    typeList = ArrayList()
                    tasksByType.put(task.type, typeList)
                }
                typeList.add(task)
            }
        }

        // Per-type lists are sorted only in autoPlay mode. Otherwise they keep server order, which
        // decides the task that startTask(type, ...) picks.
        if (Config.autoPlay) {
            for (i in 0 until tasksByType.size()) {
                val list = tasksByType.valueAt(i)
                if (list.size > 1) {
                    list.sortWith(TaskComparator())
                }
            }
        }

        // This runs after the maps are rebuilt because handleWithdrawGuide reads taskList and
        // updateNextTask checks tasksByType.
        handleWithdrawGuide(activity)
        updateNextTask(null)
    }

    /**
     * Acts only when a guide type is set and guideFlag is on. A negative guideStatus asks the
     * server, a positive one opens the page, and 0 does nothing. Both guide fields are always
     * cleared, so each guide is handled once.
     */
    fun handleGuideOnResume(context: Context) {
        if (guideType > 0 && guideFlag) {
            if (guideStatus < 0) {
                ApiClient.requestNoviceTurntable(
                    context, TurntableNoviceCallback(context, guideType)
                )
            } else if (guideStatus > 0) {
                onNoviceGuide(context, guideType.toString())
                guideStatus = -1
            }
        }
        guideType = 0
        guideFlag = false
    }

    /**
     * The task id is marked as processing before the config check, so a repeat stops on either the
     * task id or the withdraw config id; the listener is not called in either case.
     */
    fun startWithdrawTask(
        activity: BaseActivity, task: TasksItem, listener: RequestListener? = null
    ) {
        if (processingTaskIds.contains(task.id)) return
        processingTaskIds.add(task.id)
        if (task.withdrawConfig != null) {
            if (withdrawConfigIds.contains(task.withdrawConfig.id)) return
            withdrawConfigIds.add(task.withdrawConfig.id)
        }
        val callback = TaskProfitCallback(task, listener, activity)
        if (Config.autoPlay) {
            ApiClient.getTaskProfitWithConfig(activity, task, callback)
        } else {
            ApiClient.getTaskProfit(activity, callback)
        }
    }

    /**
     * Changes the list in place, leaving at most the first task whose state is neither 0 nor 1.
     * For example, states [1, -1, 2] become just the -1 task, and [0, 1] become an empty list.
     */
    fun keepFirstUnfinished(tasks: ArrayList<TasksItem>?) {
        val firstUnfinished = tasks?.firstOrNull { it.finishStatus != 0 && it.finishStatus != 1 }
        tasks?.clear()
        if (firstUnfinished != null) {
            tasks?.add(firstUnfinished)
        }
    }

    fun onTaskClick(activity: BaseActivity?, task: TasksItem, scene: String) {
        currentScene = scene
        if (activity == null) return

        // A claimable task (state 0) is handled first and ends the click: with no withdraw config
        // it claims coins through startWithdrawTask, otherwise it goes through startWithdraw.
        if (task.finishStatus == 0) {
            Analytics.logEventBlock(30029, TaskScopeBundle(task))
            if (task.withdrawConfig == null) {
                startWithdrawTask(activity, task, null)
            } else {
                startWithdraw(activity, task)
            }
            return
        }

        // A rule page, when present, replaces every type-specific action below.
        if (!StringUtils.isEmpty(task.ruleUrl)) {
            if (!ActivityUtils.handleDeepLink(activity, task.ruleUrl)) {
                val bundle = Bundle()
                bundle.putString("url", task.ruleUrl)
                bundle.putString("title", task.name)
                bundle.putInt("from", 1)
                bundle.putString("taskid", task.id.toString())
                ActivityUtils.startPageWithBundle(activity, WebviewActivity::class.java, bundle)
            }
            return
        }

        // A timed task in state -1 is remembered for handleTimedTasks, and the timer event is
        // posted. The click then continues into the type branch.
        if (task.finishStatus == -1 && task.isCountTimeTask) {
            timerTask = task
            EventBus.getDefault().post(StartTimerTaskRunMsg.taskInstance(task.id))
        }

        when (task.type) {
            2 -> {
                if (task.withdrawConfig != null) {
                    startWithdraw(activity, task)
                }
            }

            11 -> {
                openNotificationSettings(activity)
            }

            6 -> {
                playRandomHomeVideo()
            }

            5, 7, 43 -> {
                postShowVideoListEvent()
            }

            8, 13, 14, 45, 46, 47, 48, 52 -> {
                openTaskWebview(activity, task, scene)
            }

            16 -> {
                if (task.finishStatus != 1) {
                    rewardVideoTask = task
                    checkRewardTiming(activity, "AD_POSITION_TIME_SCOPE_REWARD_VIDEO", task)
                } else {
                    ToastUtils.showTextAt(task.currentTips, Gravity.TOP, d1.b(260.0f))
                }
            }

            44 -> {
                activity.checkPermissionAndInsertCalendarEvent(CalendarEventCallback(task, activity))
            }

            49 -> {
                showIntegralWall(activity, "1")
            }

            // A user whose login type differs is sent to log in first, and loginPending lets
            // handleWithdrawGuide finish the withdraw afterwards.
            15 -> {
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    loginPending = true
                    ActivityUtils.startPage(activity, NewLoginActivity::class.java)
                } else if (task.withdrawConfig != null) {
                    startWithdraw(activity, task)
                }
            }

            50 -> {
                showRecommendationWall(activity, task)
            }

            51 -> {
                // When d_2.M for this package is true and the task is not done, it posts directly
                // with autoResume; otherwise it opens the task page.
                if (d_2.M("com.daofu.walk") && task.finishStatus != 1) {
                    startTask(task, activity, null, true)
                } else {
                    openTaskWebview(activity, task, scene)
                }
            }

            60 -> {
                openTaskWebview(activity, task, scene)
            }

            61 -> {
                if (d_2.M(task.pkg)) {
                    d_2.R(task.pkg)
                } else {
                    openTaskWebview(activity, task, scene)
                }
            }

            62 -> {
                if (d_2.M(task.pkg) && task.finishStatus != 1) {
                    startTask(task, activity, null, true)
                } else {
                    openTaskWebview(activity, task, scene)
                }
            }
        }
    }

    /**
     * A positive profit shows a coin dialog or success pop, unless bind guide 2 takes over first.
     * Zero or missing profit falls back to displayAmount, which only types 15 and 16 show. A
     * non-numeric displayAmount gives a null amount to the pop.
     */
    fun showTaskReward(activity: BaseActivity, task: TasksItem, result: GetTaskProfitResult?) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (!DataUtils.isActivityAlive(activity)) return
        if (result != null) lastProfitTask = task

        if (result != null && result.profit > 0) {
            if (tryShowGuide(activity, 2)) return
            when (task.type) {
                16 -> {
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT",
                        result.profit.toString(), result.profitAd.toString(),
                        task.tips ?: activity.getString(R.string.coins_received), 1, true)
                }
                60 -> {
                    TaskSuccessPop.show(activity, result.profit, null, task.tips ?: activity.getString(R.string.task_success))
                }
                11, 12, 13, 14 -> {
                    TaskSuccessPop.show(activity, result.profit, null, task.tips ?: activity.getString(R.string.task_success))
                }
                else -> {
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT",
                        result.profit.toString(), result.profitAd.toString(),
                        task.tips ?: activity.getString(R.string.coins_received), 1, false)
                }
            }
        } else if (!TextUtils.isEmpty(task.displayAmount)) {
            when (task.type) {
                15 -> {
                    val amount = task.displayAmount?.toDoubleOrNull()
                    TaskSuccessPop.show(activity, null, amount, task.tips ?: activity.getString(R.string.task_success))
                }
                16 -> {
                    RewardAdDialog(activity, "AD_POSITION_TASK_REWARD_BOTTOM_NATIVE", "AD_POSITION_TASK_REWARD_MORE_PROFIT",
                        task.displayAmount, "", task.tips ?: activity.getString(R.string.rs_received), 2, true)
                }
            }
        }
    }

    /**
     * Searches in priority order: state 0, then 2, then -1. Other states are never returned; for
     * example, states [1, 2, -1] return the state-2 task.
     */
    fun findDisplayTask(): TasksItem? {
        var task: TasksItem? = null
        if (taskList != null) {
            for (item in taskList!!) {
                if (item.finishStatus == 0) { task = item; break }
            }
            if (task == null) {
                for (item in taskList!!) {
                    if (item.finishStatus == 2) { task = item; break }
                }
            }
            if (task == null) {
                for (item in taskList!!) {
                    if (item.finishStatus == -1) { task = item; break }
                }
            }
        }
        return task
    }

    fun showWithdrawMsgTip(
        activity: AppCompatActivity,
        tag: String,
        data: String,
        force: Boolean = true
    ) {
        if (!DataUtils.isActivityAlive(activity)) return
        if (activity.isFinishing) return

        GuideMoneyGiftPopForLoginPlayB.dismiss()
        // A non-forced tip shown outside NewUserWithdrawActivity is sent to that activity instead
        // when the config value is "1".
        if (!force && activity !is NewUserWithdrawActivity) {
            val config =
                UserPrefs.getCommonConfig(activity, "DICT_NEW_USER_WITHDRAW_FINISH_WINDOW_STATUS")
            if (config?.value == "1") {
                val bundle = Bundle()
                bundle.putString("tagStr", tag)
                bundle.putString("dataStr", data)
                ActivityUtils.startPageWithBundle(activity, NewUserWithdrawActivity::class.java, bundle)
                return
            }
        }

        q1.c(300)
        SoundEffectPlayer.getInstance().playPush()
        // Without a bound account, it stops after the sound and no tip appears. Platform 4 labels
        // the account as bank; any other value is labelled Paytm.
        val bind = UserPrefs.getBindsItem() ?: return
        val platformName = activity.getString(if (bind.platform == 4) R.string.bank else R.string.paytm)
        val invoker = WithdrawTipInvoker(platformName, bind, data, activity, tag, force)
        EasyFloat.with(activity)
            .setMatchParent(true)
            .setDragEnable(false)
            .setSidePattern(SidePattern.TOP)
            .setLayout(R.layout.layout_withdraw_msg_tip, invoker)
            .setGravity(Gravity.TOP, 0, f_2.k())
            .setTag(tag)
            .show()
    }

    /**
     * Checks run in order. A migration URL shows a dialog and reports false to the listener. A KYC
     * lock may show its pop and park the task. Then each withdraw config id is allowed only once
     * before the request goes out.
     */
    @JvmOverloads
    fun startWithdraw(
        activity: BaseActivity,
        task: TasksItem,
        listener: RequestListener? = null
    ) {
        val migrationConfig = UserPrefs.getCommonConfig(activity, "DICT_ANDROID_MIGRATION_URL")
        if (migrationConfig != null && !StringUtils.isEmpty(migrationConfig.value)
            && DataUtils.isActivityAlive(activity)
        ) {
            val dialog = AlertDialog.Builder(activity).create()
            DialogUtils.showDialog(activity, dialog, true)
            listener?.onResult(false)
            return
        }

        if (GuideKYCInfoPop.isKycWithDrawLock()) {
            val retryRunnable = TaskRetryRunnable(activity, task, listener)
            if (GuideKYCInfoPop.showIfLocked(activity, retryRunnable)) {
                pendingWithdrawTask = task
                return
            }
        }

        GuideKYCInfoPop.refreshLockState()
        val config = task.withdrawConfig
        if (withdrawConfigIds.contains(config.id)) return
        withdrawConfigIds.add(config.id)

        val bind = UserPrefs.getBindsItem()
        val callback = WithdrawCallback(bind, config, task, activity, listener)
        ApiClient.requestWithdraw(activity, WithdrawResponse::class.java, callback)
    }

    /**
     * Wraps a bare config in a new TasksItem so startWithdraw can be reused; the per-config
     * duplicate check still applies.
     */
    fun withdrawWithConfig(activity: BaseActivity, withdrawConfig: WithdrawConfig) {
        val task = TasksItem()
        task.withdrawConfig = withdrawConfig
        startWithdraw(activity, task)
    }

    /**
     * Matches on the string form of the id, so a null taskId never matches.
     */
    fun findTaskById(taskId: String?): TasksItem? {
        val list = taskList ?: return null
        for (item in list) {
            if (item.id.toString() == taskId) return item
        }
        return null
    }

    /**
     * Returns false when there is no activity, an account is already bound, or the first-start
     * time has not been reached. Types 1, 2 and 4 fire once per cooldown window, stamping the time
     * and opening the input pop.
     */
    fun tryShowGuide(activity: BaseActivity?, type: Int): Boolean {
        if (activity == null) return false
        if (UserPrefs.hasBinds) return false
        if (!UserPrefs.isFirstStartTimeReached()) return false

        when (type) {
            1 -> {
                val guideTime = SpUtils.get(activity, "TIME_GUIDE_BIND_WATCH_VIDEO", 0L) as Long
                if (!ClickUtils.isWithinCooldown(guideTime)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_WATCH_VIDEO", System.currentTimeMillis())
                    guideType = 1
                    showPaytmInput(activity, null, type = "4")
                    return true
                }
            }
            2 -> {
                val guideTime = SpUtils.get(activity, "TIME_GUIDE_BIND_COINS_TASK", 0L) as Long
                if (!ClickUtils.isWithinCooldown(guideTime)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_COINS_TASK", System.currentTimeMillis())
                    guideType = 2
                    showPaytmInput(activity, null, type = "5")
                    return true
                }
            }
            3 -> {
                // The counter resets when the stored time falls outside the cooldown, and the time
                // is stamped again on every call, so the reset depends on the gap since the
                // previous call. The first call makes count 1, and the guide fires only when count
                // is exactly 2.
                val guideTime = SpUtils.get(activity, "TIME_GUIDE_BIND_HOME_TASK_TAB", 0L) as Long
                if (!ClickUtils.isWithinCooldown(guideTime)) {
                    SpUtils.put(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", 0)
                }
                var count = SpUtils.get(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", 0) as Int
                count++
                SpUtils.put(activity, "COUNT_GUIDE_BIND_HOME_TASK_TAB", count)
                SpUtils.put(activity, "TIME_GUIDE_BIND_HOME_TASK_TAB", System.currentTimeMillis())
                if (count == 2) {
                    guideType = 3
                    showPaytmInput(activity, null, type = "6")
                    return true
                }
            }
            4 -> {
                val guideTime = SpUtils.get(activity, "TIME_GUIDE_BIND_START_APP", 0L) as Long
                if (!ClickUtils.isWithinCooldown(guideTime)) {
                    SpUtils.put(activity, "TIME_GUIDE_BIND_START_APP", System.currentTimeMillis())
                    guideType = 4
                    showPaytmInput(activity, null, type = "7")
                    return true
                }
            }
        }
        return false
    }

    /**
     * The first source is used, with SpUtils as the fallback when it returns 0. A time that was
     * never set (0) is always old enough, so the method returns true whenever notifications are
     * off.
     */
    fun shouldShowNotificationGuide(activity: AppCompatActivity): Boolean {
        var seenTime = l_2.k().t("TIME_NOTIFICATION_TASK_DO", 0L) as Long
        if (seenTime == 0L) {
            seenTime = SpUtils.get(activity, "TIME_NOTIFICATION_TASK_DO", 0L) as Long
        }
        // last handled more than seven days ago
        if (seenTime < System.currentTimeMillis() - 604800000L) {
            return !NotificationManagerCompat.from(activity).areNotificationsEnabled()
        }
        return false
    }

    /**
     * Clears the shared list in place, so any holder of the same list object sees it emptied. The
     * per-type maps, guideType, autoPopEnabled and both duplicate sets stay as they are.
     */
    fun reset() {
        if (taskList != null) taskList!!.clear()
        notificationPending = false
        pendingWebTask = null
        timerTask = null
        pendingWithdrawTask = null
        rewardVideoTask = null
        guideStatus = -1
    }

    /**
     * An empty list returns false. Otherwise it is true only when every task is in state 0 or 1;
     * for example, [0, 1] gives true and [1, -1] gives false.
     */
    fun isAllFinished(arrayList: ArrayList<TasksItem>): Boolean {
        if (arrayList.isEmpty()) return false
        return arrayList.firstOrNull { it.finishStatus != 1 && it.finishStatus != 0 } == null
    }

    /**
     * Starts the pending ad task once and clears it whether or not it was started.
     */
    fun resumePendingTask(activity: BaseActivity) {
        if (rewardVideoTask != null) {
            startTask(rewardVideoTask!!, activity, null, true)
        }
        rewardVideoTask = null
    }

    /**
     * Both pending tasks are matched by id against the current taskList, so a list refreshed while
     * the user was away still resolves, and both are cleared afterwards either way.
     */
    fun handleTimedTasks(activity: BaseActivity) {

        if (timerTask != null) {
            var match: TasksItem? = null
            if (taskList != null) {
                for (item in taskList!!) {
                    if (item.finishStatus != 1 && timerTask != null && item.id == timerTask!!.id) {
                        match = item
                        break
                    }
                }
            }
            if (match != null) {
                val playedTime = l_2.k().t(
                    "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + match.id,
                    0L
                ) as Long
                // The stored time is divided by 1000 before comparing with conditionTime. For
                // example, 95000 becomes 95, which meets a conditionTime of 90.
                if (playedTime / 1000 >= match.conditionTime) {
                    startTask(match, activity, null, true)
                }
            }
            timerTask = null
        }

        if (pendingWebTask != null) {
            var match: TasksItem? = null
            if (taskList != null) {
                for (item in taskList!!) {
                    // Only tasks with a positive condition that are not done are posted again.
                    if (item.condition > 0 && item.finishStatus != 1 && pendingWebTask != null && item.id == pendingWebTask!!.id) {
                        match = item
                        break
                    }
                }
            }
            if (match != null) {
                startTask(match, activity, null, true)
            }
            pendingWebTask = null
        }
    }

    /**
     * After login, takes the type-15 tasks and keeps the first one in a state other than 0 or 1,
     * then withdraws with its config. A claimable (state 0) type-15 task is therefore not picked
     * here.
     */
    fun handleWithdrawGuide(activity: BaseActivity) {
        if (loginPending && UserPrefs.getLoginType() == AppConstants.typeTwo) {
            var taskList: ArrayList<TasksItem>? = null
            if (TaskManager.taskList != null) {
                taskList = ArrayList()
                for (task in TaskManager.taskList!!) {
                    if (task.type == 15) {
                        taskList.add(task)
                    }
                }
            }
            if (taskList != null && taskList.isNotEmpty()) {
                keepFirstUnfinished(taskList)
                val task = taskList.getOrNull(0)
                if (task != null && task.withdrawConfig != null) {
                    startWithdraw(activity, task)
                }
            }
        }
        loginPending = false
    }

    fun onActivityResultTask(activity: BaseActivity, requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_WEBVIEW -> handleTimedTasks(activity)
        }
    }

    /**
     * A positive guideStatus opens the turntable page first. While notificationPending holds and
     * notifications are now on, the first type-11 task is posted; processingTaskIds blocks repeats
     * on later resumes.
     */
    fun handleNotificationResume(activity: BaseActivity) {
        if (guideStatus > 0) {
            onNoviceGuide(activity, guideType.toString())
            guideStatus = -1
        }

        if (notificationPending &&
            NotificationManagerCompat.from(activity).areNotificationsEnabled()
        ) {
            if (taskList != null) {
                var notificationTask: TasksItem? = null
                for (task in taskList!!) {
                    if (task.type == 11) {
                        notificationTask = task
                        break
                    }
                }
                if (notificationTask != null) {
                    startTask(notificationTask, activity, null, true)
                }
            }
        }
    }

    /**
     * InlinedApi is suppressed because the Settings constants used are newer than some supported
     * levels. The method acts only when notifications are off, and it sets notificationPending
     * before leaving so the resume handler can finish the task.
     */
    @SuppressLint("InlinedApi")
    fun openNotificationSettings(activity: BaseActivity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            notificationPending = true
            val context = activity.getApplicationInfo()
            val appContext = activity.getApplicationContext()
            val packageName = appContext.getPackageName()
            val uid = context.uid
            try {
                // API 26 and up use the standard package extra. Levels 21–25 use the "app_package"
                // and "app_uid" extras; API 19 opens the app details page, and any other level or
                // a thrown exception opens the general settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid)
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", uid)
                    }
                    activity.startActivity(intent)
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setData(Uri.parse("package:" + d_2.l()))
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            } catch (e: Exception) {
                activity.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    /**
     * Logs the scene and shows a progress dialog. If the ad is ready it shows now; otherwise
     * DelayedTaskRunnable runs on the main looper after 2000 ms.
     */
    fun showIntegralWall(activity: BaseActivity, scene: String) {
        Analytics.logEventBlock(30056, SceneBundleSetter(scene))
        integralWallLoading = true
        activity.showProDialogCancel()
        val position = "AD_POSITION_COMMON_INTEGRAL_WALL"
        if (MultiPriceAdManager2.getInstance().isReady(position)) {
            loadIntegralAd(activity, position)
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedTaskRunnable(activity, position), 2000
            )
        }
    }

    /**
     * Returns without action if the activity is finishing or a pop is already open. A non-null
     * task is parked in pendingWithdrawTask, and the handler built around TaskMessageHandler, with
     * the task, listener and type, is given to the pop.
     */
    fun showPaytmInput(
        activity: BaseActivity,
        task: TasksItem?,
        listener: RequestListener? = null,
        type: String = "1"
    ) {
        if (activity.isFinishing) return
        if (paytmPopShowing) return
        paytmPopShowing = true

        if (task != null) {
            pendingWithdrawTask = task
        }

        val handler = SafeHandler(
            TaskMessageHandler(activity, task, listener, type)
        )
        InputPaytmPopPlayB.show(activity, handler, type)
    }

}
