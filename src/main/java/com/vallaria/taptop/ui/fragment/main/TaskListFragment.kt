/*
 * Drives the task tab: a header with coin and cash balances and an optional KYC hint, a banner
 * task drawn as two images, a four-column grid of expandable task groups with a support footer,
 * and a bottom banner ad. getData requests the task list, and also member info on a pull; a
 * successful list rebuilds the adapter rows through TaskListManager, restarts the countdown timer
 * and redraws the banner task. initViews wires clicks, span sizes and the timer, and registers a
 * LiveData with TaskManager so single task changes reach the rows; onDestroyView unregisters it.
 * EventBus strings trigger reloads, balance and KYC hint redraws, and ShowHomeBanner requests the
 * banner ad. isRequestList and bannerLock stop overlapping requests, and the companion's dealLogin
 * outlives each fragment instance.
 */
package com.vallaria.taptop.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.a1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f_2
import com.facebook.drawee.view.SimpleDraweeView
import com.vallaria.taptop.R
import com.vallaria.taptop.util.ApiService
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.TaskMultiItem
import com.vallaria.taptop.model.msg.ShowHomeBanner
import com.vallaria.taptop.model.response.MemberHomeResponse
import com.vallaria.taptop.model.response.MemberStatisticsInfo
import com.vallaria.taptop.model.response.TaskGroupListResponse
import com.vallaria.taptop.model.response.TasksGroup
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.me.MeNormalActivity
import com.vallaria.taptop.ui.activity.me.WithDrawActivity
import com.vallaria.taptop.ui.adapter.HomeMultiTaskListAdapter
import com.vallaria.taptop.ui.fragment.MainFragment
import com.vallaria.taptop.ui.fragment.base.BaseListFragment
import com.vallaria.taptop.ui.fragment.task.TaskTypeListActivity
import com.vallaria.taptop.ui.tools.CountDownTimerTask
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop
import com.vallaria.taptop.ui.tools.task.TaskListManager
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.utils.ad.AdCallback
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.NumberFormatUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.util.toast.ToastUtils
import com.lzy.okgo.model.HttpParams
import kotlinx.android.synthetic.main.fragment_tasklist_back.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KeepAnnotation
class TaskListFragment: BaseListFragment() {
    /**
     * Single adapter instance for the fragment's life: getData fills it, the click handlers and
     * span lookup read it, the timer ticks through it, and doDestroy releases its tagForRelease ad
     * position.
     */
    private val adapter: HomeMultiTaskListAdapter = HomeMultiTaskListAdapter(1)
    private fun createFooterView(): View {
        // Inflating with a null parent means the root's layout_ attributes in the XML are not
        // applied; the adapter gives the footer its layout params.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_task, null)
        // Tries to open the feedback config value as an app first and falls back to
        // WebviewActivity with the title bar hidden; event 40032 is logged on every tap, even when
        // no config exists.
        view.setOnClickListener {
            // 在线客服
            val config = UserPrefs.getCommonConfig(activity, "DICT_FEEDBACK_URL")
            if (config != null && !StringUtils.isEmpty(config.value)) {
                if (ActivityUtils.tryOpenApp(activity, config.value)) {
                    //handled
                } else {
                    val arguments = Bundle()
                    arguments.putString("url", config.value)
                    arguments.putString("title", getString(R.string.feedback_and_help))
                    arguments.putBoolean("showTitleLin", false)
                    ActivityUtils.startActivity(activity, WebviewActivity::class.java, arguments)
                }
            }
            Analytics.logEventLambda(40032) {}
        }
        return view
    }

    // 取用户信息
    private fun getMemberInfo() {
        // With login type 0 no request is made, so the header balances keep whatever text they
        // already show.
        if (UserPrefs.getLoginType() == 0) return
        ApiService.fetchMemberHome(
            activity, MemberHomeResponse::class.java, object: HttpClient.ParamsCallback<Any> {
                override fun onSuccess(response: Any?) {
                    // Views from the synthetic layout are gone once the fragment is destroyed, so
                    // both callbacks stop here before touching coinTv, cashTv or the refresh
                    // state.
                    if (isDestroy) {
                        return
                    }
                    finishRefresh()
                    // A response of another type, or with null data, updates nothing, but the
                    // refresh indicator has already been finished above.
                    val memberHomeResponse: MemberHomeResponse? = response as? MemberHomeResponse
                    memberHomeResponse?.data?.let {
                        if (it.account != null) {
                            // Caching the account lets the REFRESH_USER_BALANCE event redraw the
                            // balances later without a new request.
                            UserPrefs.profitAccountInfo = it.account
                            // An empty profit shows "0" and an empty balance shows "0.0";
                            // otherwise each goes through its formatter, and the same rule is
                            // repeated in onMessageEvent.
                            if(StringUtils.isEmpty(it.account.profit)) coinTv.setText("0") else coinTv.setText(StringUtils.formatProfit(it.account.profit))
                            if(StringUtils.isEmpty(it.account.balance)) cashTv.setText("0.0") else cashTv.setText(NumberFormatUtils.formatBalance(it.account.balance))
                        }
                        UserPrefs.saveMemberInfo(it.member)
                        UserPrefs.setBinds(it.binds)
                        val statistics: MemberStatisticsInfo? = it.statistics
                        if (statistics != null) {
                            UserPrefs.setTotalInviterProfit(statistics.totalInviterProfit)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?, response: Any?) {
                    if(isDestroy) return
                    finishRefresh()
                    // Shows the server's message as given, which may be null.
                    ToastUtils.toast(activity, msg)
                }

                override fun prepareParams(params: HttpParams): HttpParams {
                    return params
                }
            }
        )
    }

    /**
     * Routes one tap by row kind; the fastClick guard drops quick repeat taps before any row is
     * inspected.
     */
    private fun performClickItem(mulitItem: TaskMultiItem?, position: Int) {
        if (ClickUtils.fastClick()) {
            return
        }
        if (mulitItem == null) {
            return
        }
        // Checked first, so a level-0 row that has sub items always toggles in place, whatever its
        // itemType; the position passed in must be the adapter position of that row.
        if (mulitItem.level == 0 && mulitItem.hasSubItem()) {
            // 一级节点
            Analytics.logEventLambda(30054) {}
            if (mulitItem.isExpanded) {
                adapter.collapse(position)
            } else {
                adapter.expand(position)
            }
        } else if (mulitItem.itemType == 3) {
            // 打开二级任务列表
            val tasksGroup: TasksGroup? = mulitItem.group
            // A group whose tasks list is null does nothing and logs no event.
            if (tasksGroup != null && tasksGroup.tasks != null) {
                val arguments = Bundle()
                arguments.putSerializable("taskList", tasksGroup.tasks)
                arguments.putString("name", tasksGroup.name)
                ActivityUtils.startActivity(activity, TaskTypeListActivity::class.java, arguments)
                Analytics.logEventLambda(30040) {}
            }
        } else {
            // 打开具体任务
            val task: TasksItem? = mulitItem.task
            if (task != null) {
                Analytics.logEventLambda(30027) {}
                // Source "2" is the same value the banner image click passes, so list and banner
                // taps reach TaskManager alike.
                TaskManager.instance.onTaskClick(activity, task, "2")
            }
        }
    }

    private fun refreshHeadView() {
        // Both balance buttons open MeNormalActivity at index 8 and differ only in type, 2 for
        // balance and 1 for coins; both log event 30023.
        toMyBalance.setOnClickListener {
            val arguments = Bundle()
            arguments.putInt("index", 8)
            arguments.putInt("type", 2)
            ActivityUtils.startActivity(activity, MeNormalActivity::class.java, arguments)
            Analytics.logEventLambda(30023) {}
        }
        toMyCoins.setOnClickListener {
            val arguments = Bundle()
            arguments.putInt("index", 8)
            arguments.putInt("type", 1)
            ActivityUtils.startActivity(activity, MeNormalActivity::class.java, arguments)
            Analytics.logEventLambda(30023) {}
        }
        doExchange.setOnClickListener {
            ExchangeCoinPop.show(activity, "3")
        }
        iv_close_kyc_hint.setOnClickListener {
            // Storing true under this key keeps the hint hidden in every later check, here and in
            // the USER_ACCOUNT_STATUS_UPDATE branch.
            SpUtils.put(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", true)
            fl_paytm_kyc_hint.visibility = View.GONE
            Analytics.logEventLambda(10111) {}
        }
        val accountStatus = UserPrefs.accountStatus
        // True only when an account status exists, it is KYC locking, and the hint was not closed;
        // for example locking with the flag still false shows the hint and logs 10110 each time
        // this method runs.
        val needShowKycHint: Boolean = accountStatus != null && accountStatus.isPaytmKycLocking &&
                !(SpUtils.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean)
        if(needShowKycHint) Analytics.logEventDefault(10110)
        fl_paytm_kyc_hint.visibility = if (needShowKycHint) View.VISIBLE else View.GONE
        fl_paytm_kyc_hint.setOnClickListener {
            val config = UserPrefs.getCommonConfig(activity, "DICT_PAYTM_KYC_H5")
            // Unlike the footer, the config value is not checked for emptiness, and event 10111 is
            // logged only when the config exists.
            if (config != null) {
                if (ActivityUtils.tryOpenApp(activity, config.value)) {
                    //handled
                } else {
                    // 处理打开H5的情况
                    val arguments = Bundle()
                    arguments.putString("url", config.value)
                    ActivityUtils.startActivity(activity, WebviewActivity::class.java, arguments)
                }
                Analytics.logEventLambda(10111) {}
            }
        }
        // The title grows by statusHeight and gets the same top padding, so its text keeps the
        // title_height area below; e.g. statusHeight 60 with a 132 px dimen gives a 192 px title
        // with 60 px of padding.
        val statusHeight = f_2.k()
        dev.layoutParams.height = statusHeight
        tv_title.layoutParams.height = statusHeight + resources.getDimensionPixelOffset(R.dimen.title_height)
        tv_title.setPadding(0, statusHeight, 0, 0)
    }

    /**
     * Runs after each successful list load and shows only the first task of the banner group; with
     * no such task the banner area is hidden and the KYC hint takes a top margin instead of
     * sitting flush under the banner.
     */
    private fun refreshTaskViewShow() {
        var tasksItem: TasksItem? = null
        val bannerGroup: TasksGroup? = TaskListManager.instance.bannerGroup
        bannerGroup?.tasks?.let {
            if (it.size > 0) tasksItem = it[0]
        }
        if (tasksItem == null) {
            fl_banner_task_content.visibility = View.GONE
            val res = fl_paytm_kyc_hint.layoutParams as RelativeLayout.LayoutParams
            res.apply {
                topMargin = d1.b(12f)
            }
        } else {
            fl_banner_task_content.visibility = View.VISIBLE
            val res = fl_paytm_kyc_hint.layoutParams as RelativeLayout.LayoutParams
            res.apply {
                topMargin = 0
            }
            // bannerGroup cannot be null here, because tasksItem is only set from its tasks list;
            // both images are resized to the same width.
            val url_task_back = StringUtils.resizeUrl(
                bannerGroup!!.tasks!![0].getBackground(),
                a1.g() - d1.b(16f)
            )
            // The last URL is kept as a view tag, so an image is reloaded only when its URL
            // changes and repeated refreshes don't restart the same image.
            if (url_task_back != sv_banner_task_back.getTag(R.id.home_task_img_id)) {
                sv_banner_task_back.setTag(R.id.home_task_img_id, url_task_back)
                FrescoImageHelper.loadImageWithAutoPlay(
                    url_task_back,
                    sv_banner_task_back,
                    hasSpareMemory()
                )
            }
            val url_task_top = StringUtils.resizeUrl(
                bannerGroup.tasks!![0].getSummary(),
                a1.g() - d1.b(16f)
            )
            if (url_task_top != sv_banner_task_top.getTag(R.id.home_task_img_id)) {
                sv_banner_task_top.setTag(R.id.home_task_img_id, url_task_top)
                FrescoImageHelper.loadImageWithAutoPlay(
                    url_task_top, sv_banner_task_top, hasSpareMemory()
                )
            }
        }
    }

    private var bannerLock: Boolean = false
    private fun showBannerAd() {
        // Only one banner request at a time. The lock is set after the config check, so with the
        // config not "1" a later ShowHomeBanner event can still request a banner. Only onFailure
        // clears it, which allows a retry.
        if (bannerLock) {
            return
        }
        // The banner is requested only when this config value is exactly "1"; a missing value is
        // treated like any other.
        val adBannerVideoTask = UserPrefs.getCommonConfigValue(activity, "DICT_INTERVIDEO_AD_TASK_BANNER")
        if ("1" != adBannerVideoTask) {
            return
        }
        bannerLock = true
        MultiPriceAdManager2.getInstance().requestBanner(
            context,
            "AD_POSITION_TASK_BOTTOM_BANNER",
            object : AdCallback {

                override fun showView(view: View?) {
                    if (view != null) {
                        fl_banner_ad_content.removeAllViews()
                        // Replaces any earlier banner, then pads the list's bottom by the ad
                        // view's layout height so the last rows are not covered; with no layout
                        // params the padding is 0.
                        fl_banner_ad_content.addView(view)
                        (recyclerView as ViewGroup).setPadding(0, 0, 0, view.layoutParams?.height ?: 0)
                    }
                }

                override fun onFailure() {
                    // Clearing the lock here is what allows the next ShowHomeBanner event to
                    // request again; the container is hidden and the list padding removed.
                    bannerLock = false
                    fl_banner_ad_content.visibility = View.GONE
                    (recyclerView as ViewGroup).setPadding(0, 0, 0, 0)
                }

                override fun onSuccess() {
                    // showView only attaches the ad, so the container becomes visible here.
                    fl_banner_ad_content.visibility = View.VISIBLE
                }
            }
        )
    }

    override fun doDestroy() {
        super.doDestroy()
        // Releases the adapter's ad position only when it holds a tag, then clears a shown banner
        // before emptying its container.
        if (!StringUtils.isEmpty(adapter.tagForRelease)) {
            MultiPriceAdManager2.getInstance().resetPosition(adapter.tagForRelease)
        }
        // The synthetic lookup can return null once the view hierarchy is gone, hence the check.
        if (fl_banner_ad_content != null) {
            if (fl_banner_ad_content.childCount > 0) {
                MultiPriceAdManager.clearView(fl_banner_ad_content.findViewById(R.id.ad_banner))
            }
            fl_banner_ad_content.removeAllViews()
        }
    }

    /**
     * Blocks overlapping list requests; onFailure clears it, and onSuccess clears it at its end.
     */
    private var isRequestList = false
    override fun getData(isPull: Boolean) {
        // The base call runs even when the request below is skipped.
        super.getData(isPull)
        if (isRequestList) {
            return
        }
        isRequestList = true
        if (isPull) {
            getMemberInfo()
        }
        // The adapter is told to reset its progress before the new list is requested.
        adapter.notifyProgressReset()
        // 任务列表
        ApiService.fetchTaskList(activity, object : HttpClient.ParamsCallback<TaskGroupListResponse> {
            override fun onFailure(code: Int, msg: String?, response: TaskGroupListResponse?) {
                disProDialog()
                afterFailProcess(adapter, msg)
                // A failed load resets the timer history and stops it, so no countdown keeps
                // ticking on stale rows.
                timerTask.setRunTimeHistory(0, 0)
                timerTask.stopRun()
                isRequestList = false
            }

            override fun onSuccess(response: TaskGroupListResponse?) {
                // These base steps run before the destroy check, so they happen even for a
                // destroyed fragment.
                ifClearArray = false
                preProcess(adapter)
                if (isDestroy) return
                if ((response?.data) != null) {
                    // The current rows are handed to TaskListManager before buildFromResult runs,
                    // so the old rows are still available while the new ones are built.
                    TaskListManager.instance.expandedItems = adapter.data
                    adapter.setNewData(TaskListManager.instance.buildFromResult(activity, response.data, 0))
                    // New rows restart the countdown from a zero history; null data stops it
                    // instead.
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.startRun()
                } else {
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.stopRun()
                }
                // The banner task is redrawn in both branches, since it is read from
                // TaskListManager rather than from this response.
                refreshTaskViewShow()
                afterProcess(adapter, false)
                // The empty view is set only after afterProcess, and only when the rebuilt list
                // has no rows.
                if (adapter.data.size == 0) {
                    adapter.emptyView = createNoContentView()
                }
                isRequestList = false
            }

            override fun prepareParams(params: HttpParams): HttpParams {
                return params
            }
        })
    }

    /**
     * Created on first access, which is initViews setting its runnable; it is built with the
     * activity.
     */
    private val timerTask: CountDownTimerTask by lazy { CountDownTimerTask(activity, null) }

    /**
     * Kept so onDestroyView can remove exactly the LiveData this view registered.
     */
    private var taskLiveData: MutableLiveData<TasksItem>? = null

    override fun initInflateView(): Int {
        return R.layout.fragment_tasklist_back
    }

    override fun initViews() {
        refreshHeadView()
        // Four spans per row, divided by each row's getSpanSize; a row of size 2 takes half a row,
        // so two fit side by side.
        val layoutManager = GridLayoutManager(activity, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // Child clicks act only on the doDraw view; a tap anywhere else on the row reaches the
        // item click listener below.
        adapter.setOnItemChildClickListener { ad, view, position ->
            if (view.id == R.id.doDraw) {
                val mulitItem: TaskMultiItem? = (ad as HomeMultiTaskListAdapter).getItem(position)
                performClickItem(mulitItem, position)
            }
        }
        adapter.setOnItemClickListener { ad, view, position ->
            performClickItem(adapter.getItem(position), position)
        }
        adapter.addFooterView(createFooterView())
        adapter.setSpanSizeLookup { _, position ->
            val mulitItem: TaskMultiItem? = adapter.getItem(position)!!
            mulitItem!!.getSpanSize()
        }
        recyclerView.adapter = adapter
        // Each tick passes the elapsed run time to every row; once the adapter returns false the
        // timer stops itself until a reload or a type 16 change restarts it.
        timerTask.runnable = Runnable {
            if (!adapter.notifyAllTimerChange(timerTask.runTime())) {
                timerTask.stopRun()
            }
        }
        val liveData = MutableLiveData<TasksItem>()
        taskLiveData = liveData
        // Observed with the fragment as lifecycle owner, so changes pushed by TaskManager reach
        // the adapter only while the fragment is active.
        liveData.observe(this, Observer<TasksItem> {
            if (adapter.notifyTasksItemChange(it)) {
                // Only an applied change to a type 16 task restarts the countdown from a zero
                // history.
                if (it.type == 16) {
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.startRun()
                }
            }
        })
        val dataListenerList = TaskManager.instance.liveDataListeners
        // TaskManager holds this LiveData until onDestroyView removes it.
        dataListenerList.add(liveData)
        // 顶部banner图片
        requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top).setOnClickListener {
            TaskListManager.instance.bannerGroup?.tasks?.let {
                if (it.size > 0) {
                    it.getOrNull(0)?.let {
                        Analytics.logEventLambda(30027) {}
                        TaskManager.instance.onTaskClick(activity, it, "2")
                    }
                }
            }
        }
    }

    /**
     * String events arrive on the main thread; a null or empty message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            return
        }
        when (msg) {
            "REFRESH_TASK_LIST" -> {
                // The reload is delayed by 500 ms through the base class's handler.
                handler.postDelayed(object : Runnable {
                        override fun run() {
                            getInitData()
                        }
                    }, 500)
            }
            "REFRESH_USER_BALANCE" -> {
                // Redraws from the cached account only when it and both views exist, since the
                // event can arrive after the view is gone.
                if (UserPrefs.profitAccountInfo != null && coinTv != null && cashTv != null) {
                    if(StringUtils.isEmpty(UserPrefs.profitAccountInfo!!.profit)) coinTv.setText("0") else coinTv.setText(StringUtils.formatProfit(UserPrefs.profitAccountInfo!!.profit))
                    if(StringUtils.isEmpty(UserPrefs.profitAccountInfo!!.balance)) cashTv.setText("0.0") else cashTv.setText(NumberFormatUtils.formatBalance(UserPrefs.profitAccountInfo!!.balance))
                }
            }
            "START_TEMPLETS_ANI" -> {
                // Reloads only while MainFragment.currentIndex is 1.
                if (MainFragment.currentIndex == 1) {
                    getInitData()
                }
            }
            "REFRESH_MAIN_WHEN_NET_OK" -> {
                // 从无网络切换为有网络
                if (adapter.data.size == 0) {
                    getInitData()
                }
            }
            "LOGIN_SUCCESS" -> {
                // A value of 1 opens WithDrawActivity, and any positive value is consumed back to
                // 0 so it acts once.
                if (dealLogin > 0) {
                    if (dealLogin == 1) {
                        ActivityUtils.startActivity(activity, WithDrawActivity::class.java)
                    }
                    dealLogin = 0
                }
            }
            // 账号状态更新
            "USER_ACCOUNT_STATUS_UPDATE" -> {
                if(fl_paytm_kyc_hint != null) {
                    // Applies the same rule as refreshHeadView, but without logging event 10110.
                    var needShowKycHint = true
                    val accountStatus = UserPrefs.accountStatus
                    if (accountStatus == null || !accountStatus.isPaytmKycLocking) {
                        needShowKycHint = false
                    } else if (SpUtils.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean) {
                        needShowKycHint = false
                    }
                    fl_paytm_kyc_hint.visibility = if (needShowKycHint) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TaskManager.instance.handleNotificationResume(activity)
        // dealLogin is kept only for a logged-in user whose login type is AppConstants.typeTwo;
        // every resume then reloads, and isRequestList drops the reload if a list request is
        // already in flight.
        if (!(UserPrefs.isLoggedIn() && UserPrefs.getLoginType() == AppConstants.typeTwo)) {
            dealLogin = 0
        }
        getInitData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowHomeBanner) {
        // Every ShowHomeBanner event tries a banner; showBannerAd decides whether a request is
        // made.
        showBannerAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer and the TaskManager registration so updates stop reaching this
        // destroyed view; nulling the field makes a second call do nothing.
        taskLiveData?.let {
            it.removeObservers(this)
            TaskManager.instance.liveDataListeners.remove(it)
        }
        taskLiveData = null
    }

    companion object {
        /**
         * Kept in the companion, so the value is shared by every instance and survives the
         * fragment being recreated.
         */
        private var dealLogin = 0
    }
}
