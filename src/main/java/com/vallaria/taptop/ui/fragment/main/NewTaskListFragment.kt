/*
 * The fragment shows a grouped task list under a header with coin and cash balances, a banner
 * task, an optional Paytm KYC hint and an optional bottom banner ad. getData requests the task
 * groups and passes them through TaskListBuilder, which returns both the list items and the layout
 * helpers for the VirtualLayoutManager. It then restarts a countdown timer; each tick asks the
 * adapter to update its timers, and the timer stops once the adapter reports nothing left to
 * count. A pull refresh also fetches member info, stores the account, member, binds and statistics
 * in UserPrefs, and writes the balances into the TickerViews. EventBus string events and
 * ShowHomeBanner events trigger reloads, balance redraws, KYC hint updates and the banner ad,
 * while a LiveData kept in TaskManager.liveDataListeners from initViews to onDestroyView pushes
 * single task changes into the adapter.
 */
package com.vallaria.taptop.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.blankj.utilcode.util.a1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.robinhood.ticker.TickerView
import com.vallaria.taptop.R
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.ClickUtils
import com.vallaria.taptop.util.FontUtils
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.NumberFormatUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.util.toast.ToastUtils
import com.vallaria.taptop.model.msg.ShowHomeBanner
import com.vallaria.taptop.model.response.MemberHomeResponse
import com.vallaria.taptop.model.response.NewTaskGroupListResponse
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.me.MeNormalActivity
import com.vallaria.taptop.ui.activity.me.WithDrawActivity
import com.vallaria.taptop.ui.fragment.MainFragment
import com.vallaria.taptop.ui.fragment.base.BaseListFragment
import com.vallaria.taptop.ui.tools.AppConstants
import com.vallaria.taptop.ui.tools.CountDownTimerTask
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.hasSpareMemory
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop
import com.vallaria.taptop.ui.tools.task.TaskAdapter
import com.vallaria.taptop.ui.tools.task.TaskEntry
import com.vallaria.taptop.ui.tools.task.TaskListBuilder
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.utils.ad.AdCallback
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KeepAnnotation
class NewTaskListFragment : BaseListFragment() {
    /**
     * Built lazily so that activity is available on first use. The recyclerView and the adapter
     * share this one manager, and its layout helpers are replaced on every successful load.
     */
    private val layoutHelperManager by lazy {
        VirtualLayoutManager(activity)
    }
    /**
     * The adapter keeps the same manager, and getData reads it back through mLayoutManager to
     * install new layout helpers.
     */
    private val adapter by lazy {
        TaskAdapter(layoutHelperManager)
    }
    /**
     * Its tick runnable is assigned in initViews. getData and the LiveData observer only reset its
     * run time history and start or stop it.
     */
    private val timerTask: CountDownTimerTask by lazy {
        CountDownTimerTask(activity, null)
    }

    /**
     * Set when a banner request begins and cleared only in onClosed. While it is set, further
     * ShowHomeBanner events do not start another request.
     */
    private var bannerLock = false
    /**
     * Cleared at the end of both the success and the failure callback of getData.
     */
    private var isRequestList = false// 请求中， 防止多次请求
    /**
     * Kept so that onDestroyView can remove its observers and unregister it from
     * TaskManager.liveDataListeners.
     */
    private var taskLiveData: MutableLiveData<TasksItem>? = null

    private fun createFooterView(): View {
        val footerView: View = LayoutInflater.from(activity).inflate(R.layout.layout_footer_task, null)
        footerView.setOnClickListener {
            val item = UserPrefs.getCommonConfig(activity, "DICT_FEEDBACK_URL")
            if (item != null && !StringUtils.isEmpty(item.value)) {
                if (!ActivityUtils.tryOpenApp(activity, item.value)) {
                    val feedbackBundle = Bundle()
                    feedbackBundle.putString("url", item.value)
                    feedbackBundle.putString("title", getString(R.string.feedback_and_help))
                    feedbackBundle.putBoolean("showTitleLin", false)
                    ActivityUtils.startActivity(activity, WebviewActivity::class.java, feedbackBundle)
                }
            }

            //统计
            Analytics.logEventLambda(40032) {}
        }
        return footerView
    }

    /**
     * 获取账号信息接口
     */
    private fun getMemberInfo() {
        // When the UserPrefs login type is 0, no request is made, so neither callback below runs.
        if (UserPrefs.getLoginType() == 0) {
            return
        }
        ApiClient.getMemberHome(activity, MemberHomeResponse::class.java, object : HttpClient.ParamsCallback<Any> {
            override fun prepareParams(params: HttpParams): HttpParams {
                return params
            }

            override fun onSuccess(t: Any?) {
                // Late responses that arrive after the fragment is destroyed are dropped before
                // any view is touched.
                if (isDestroy) { //如果界面已经不存在了
                    return
                }
                finishRefresh()
                val res: MemberHomeResponse? = t as? MemberHomeResponse
                if (null != res) {
                    if (null != res.data) {
                        val data = res.data
                        if (data.account != null) {
                            // The account is stored so that the REFRESH_USER_BALANCE event can
                            // later redraw the balances without a new request.
                            UserPrefs.profitAccountInfo = data.account
                            // An empty profit shows "0" and an empty balance shows "0.0".
                            // Otherwise the values are formatted by StringUtils.formatNumber and
                            // NumberFormatUtils.formatAmount respectively.
                            if (StringUtils.isEmpty(data.account.profit)) {
                                requireView().findViewById<TickerView>(R.id.coinTv).text = "0"
                            } else {
                                requireView().findViewById<TickerView>(R.id.coinTv).text = StringUtils.formatNumber(data.account.profit)
                            }
                            if (StringUtils.isEmpty(data.account.balance)) {
                                requireView().findViewById<TickerView>(R.id.cashTv).text = "0.0"
                            } else {
                                requireView().findViewById<TickerView>(R.id.cashTv).text = NumberFormatUtils.formatAmount(data.account.balance)
                            }
                        }

                        // 用户信息
                        UserPrefs.saveMemberInfo(res.data.member)
                        // 第三方绑定
                        UserPrefs.setBinds(res.data.binds)
                        // 统计信息
                        val s = res.data.statistics
                        if (s != null) {
                            UserPrefs.setTotalInviterProfit(s.totalInviterProfit)
                        }
                    }
                }
            }

            override fun onFailure(errorno: Int, strMsg: String?, t: Any?) {
                if (isDestroy) { //如果界面已经不存在了
                    return
                }
                finishRefresh()
                // Shows the server message as a bottom toast, after the refresh indicator has been
                // finished.
                ToastUtils.showBottomText(activity, strMsg)
            }


        })

    }

    private fun performClickItem(entry: TaskEntry?, position: Int) {
        // Rapid repeated taps are ignored, and so are null entries and entries without an item.
        // The task itself is handled by TaskManager.onTaskClick with the source value "2".
        if (ClickUtils.isFastClick()) {
            return
        }
        if (entry == null) {
            return
        }
        val task = entry.item
        if (task != null) {
            Analytics.logEventLambda(30027) { putString("task_id", task.id.toString()) }
            //处理不同的任务
            TaskManager.onTaskClick(activity, task, "2")
        }
    }

    private fun refreshHeadView() {
        // The balance and coin header blocks open the same MeNormalActivity with index 8; they
        // differ only in the type extra, 2 or 1.
        requireView().findViewById<LinearLayout>(R.id.toMyBalance).setOnClickListener {
            val b = Bundle()
            b.putInt("index", 8)
            b.putInt("type", 2)
            ActivityUtils.startActivity(activity, MeNormalActivity::class.java, b)

            Analytics.logEventLambda(30023) {}
        }

        requireView().findViewById<LinearLayout>(R.id.toMyCoins).setOnClickListener {
            val b = Bundle()
            b.putInt("index", 8)
            b.putInt("type", 1)
            ActivityUtils.startActivity(activity, MeNormalActivity::class.java, b)

            Analytics.logEventLambda(30023) {}
        }

        requireView().findViewById<LinearLayout>(R.id.doExchange).setOnClickListener {
            val from= "3"
            ExchangeCoinPop.show(activity, from)
        }

        requireView().findViewById<ImageView>(R.id.iv_close_kyc_hint).setOnClickListener {
            // Stores the dismissal in SpUtils, so that both this method and the
            // USER_ACCOUNT_STATUS_UPDATE event keep the hint hidden from then on.
            SpUtils.put(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", true)
            requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).visibility = View.GONE
            Analytics.logEventLambda(10111) {}
        }

        // The hint is shown only when the account status reports Paytm KYC locking and the user
        // has not dismissed it. An analytics event is logged each time it is made visible here.
        var needShowKyc = false
        val accountStatus = UserPrefs.accountStatus
        if (accountStatus != null && accountStatus.isPaytmKycLocking()){
            needShowKyc = !(SpUtils.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean)
        }
        if (needShowKyc){
            Analytics.logEvent(10110)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).visibility = if (needShowKyc) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).setOnClickListener {
            // The configured DICT_PAYTM_KYC_H5 value is first tried as an app link, with
            // WebviewActivity as the fallback. Nothing opens and nothing is logged when the config
            // item is missing.
            val item = UserPrefs.getCommonConfig(activity, "DICT_PAYTM_KYC_H5")
            if (item != null ){
                if (!ActivityUtils.tryOpenApp(activity, item.value)) {
                    val feedbackBundle = Bundle()
                    feedbackBundle.putString("url", item.value)
                    ActivityUtils.startActivity(activity, WebviewActivity::class.java, feedbackBundle)
                }
                Analytics.logEventLambda(10111) {}
            }
        }

        // The value from f_2.k() sets the dev view height, extends the title beyond its
        // title_height dimension, and pads the title's top by the same amount.
        val statusBarHeight = f_2.k()
        requireView().findViewById<View>(R.id.dev).layoutParams.height = statusBarHeight
        requireView().findViewById<TextView>(R.id.tv_title).layoutParams.height = resources.getDimensionPixelOffset(R.dimen.title_height) + statusBarHeight
        requireView().findViewById<TextView>(R.id.tv_title).setPadding(0, statusBarHeight, 0, 0)
    }

    private fun refreshTaskViewShow(){
        // Only the first task of the banner group is shown. A missing group, null tasks or an
        // empty list all hide the banner section.
        val group = TaskListBuilder.getBannerGroup()
        val item = group?.tasks?.getOrNull(0)
        if (item == null){
            // With the banner hidden, the KYC hint gets a top margin of d1.b(12f); with the banner
            // shown, the margin is 0.
            requireView().findViewById<FrameLayout>(R.id.fl_banner_task_content).visibility = View.GONE
            (requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).layoutParams as RelativeLayout.LayoutParams).topMargin = d1.b(12f)
        }else{
            requireView().findViewById<FrameLayout>(R.id.fl_banner_task_content).visibility = View.VISIBLE
            (requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).layoutParams as RelativeLayout.LayoutParams).topMargin = 0

            // Each URL is compared with the tag stored under home_task_img_id. Fresco therefore
            // reloads an image only when its URL changes between list refreshes, rather than on
            // every refresh.
            val backUrl = StringUtils.getResizedUrl(item.background, a1.g() - d1.b(16f))
            // 只在图片地址变化时重新加载
            if (backUrl != requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_back).getTag(R.id.home_task_img_id)) {
                requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_back).setTag(R.id.home_task_img_id, backUrl)
                FrescoImageHelper.loadImageWithAutoPlay(backUrl, requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_back), hasSpareMemory())
            }
            val topUrl = StringUtils.getResizedUrl(item.summary, a1.g() - d1.b(16f))
            if (topUrl != requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top).getTag(R.id.home_task_img_id)) {
                requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top).setTag(R.id.home_task_img_id, topUrl)
                FrescoImageHelper.loadImageWithAutoPlay(topUrl, requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top), hasSpareMemory())
            }
        }
    }

    private fun showBannerAd() {
        if (bannerLock) {
            return
        }
        // 配置未开启Banner时不显示
        if (UserPrefs.getCommonConfigValue(activity, "DICT_INTERVIDEO_AD_TASK_BANNER") != "1") {
            return
        }
        bannerLock = true
        MultiPriceAdManager2.getInstance().requestBanner(context, "AD_POSITION_TASK_BOTTOM_BANNER", object: AdCallback {
            override fun onSuccess() {
                requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).visibility = View.VISIBLE
            }

            override fun showView(view: View?) {
                if (view != null) {
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).removeAllViews()
                    requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).addView(view)
                    // The list's bottom padding is set to the ad view's layout height, or 0 if the
                    // view has no layout params, which reserves room for the ad at the end of the
                    // list. onClosed resets it to 0.
                    recyclerView.setPadding(0, 0, 0, view.layoutParams?.height ?: 0)
                }
            }

            override fun onClosed() {
                // Clearing the lock here lets a later ShowHomeBanner event request a new banner.
                bannerLock = false
                requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).visibility = View.GONE
                recyclerView.setPadding(0, 0, 0, 0)
            }
        })
    }

    override fun doDestroy() {
        super.doDestroy()
        // If the container holds an ad, the child with id ad_banner is handed to
        // MultiPriceAdManager.clearView before the container is emptied.
        if (requireView().findViewById<FrameLayout?>(R.id.fl_banner_ad_content) != null) {
            if (requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).childCount > 0) {
                // 释放Banner广告的View
                MultiPriceAdManager.clearView(requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).findViewById<View?>(R.id.ad_banner))
            }
            requireView().findViewById<FrameLayout>(R.id.fl_banner_ad_content).removeAllViews()
        }
    }

    override fun getData(isPull: Boolean) {
        super.getData(isPull)
        // A second call while a request is in flight returns right away. The flag is cleared in
        // both callbacks, except when success arrives after the fragment is destroyed.
        if (isRequestList) {
            return
        }
        isRequestList = true
        if (isPull) {
            getMemberInfo()
        }
        //接口获取任务数据
        ApiClient.getNewTaskGroupList(activity, object : HttpClient.ParamsCallback<NewTaskGroupListResponse> {
            override fun prepareParams(params: HttpParams): HttpParams {
                return params
            }

            override fun onSuccess(t: NewTaskGroupListResponse?) {
                ifClearArray = false
                preProcess(adapter)
                if (isDestroy) { //如果界面已经不存在了
                    return
                }
                if (t?.data != null) {
                    // The order matters. TaskListBuilder receives the current adapter data before
                    // loading the new groups, and layout helpers from getLayoutHelpers(0) match
                    // the index 0 given to loadGroups. They are installed before setNewData, so
                    // the manager already has helpers for the new items.
                    TaskListBuilder.setBannerData(adapter.data)
                    val ns = TaskListBuilder.loadGroups(activity, t.data, 0)
                    val layoutManager = adapter.mLayoutManager
                    if (layoutManager != null) {
                        layoutManager.setLayoutHelpers(TaskListBuilder.getLayoutHelpers(0))
                    }
                    adapter.setNewData(ns)
                    //start timer
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.startRun()


                } else {
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.stopRun()
                }
                // The banner task section is refreshed on every successful response, whether or
                // not data was returned.
                refreshTaskViewShow()
                afterProcess(adapter, false)
                // The empty view is added only when the new data leaves the adapter with no items.
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(createNoContentView())
                }
                isRequestList = false
            }

            override fun onFailure(errorno: Int, strMsg: String?, t: NewTaskGroupListResponse?) {
                // On failure the dialog is dismissed and the base class shows the error. The flag
                // is then cleared and the timer is stopped.
                disProDialog()
                afterFailProcess(adapter, strMsg)
                isRequestList = false
                timerTask.setRunTimeHistory(0, 0)
                timerTask.stopRun()

            }

        })
    }

    override fun initViews() {
        refreshHeadView()
        // The layout manager is assigned before the adapter is attached, so the adapter uses the
        // same VirtualLayoutManager it was built with.
        recyclerView.layoutManager = layoutHelperManager
        //需要监听列表滑动
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})

        adapter.setOnItemChildClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (adapter1 is TaskAdapter) {
                // Only the btn_go child triggers a task click. A tap anywhere else on the row
                // reaches performClickItem through the item click listener below.
                if (view.id == R.id.btn_go) {
                    performClickItem(this@NewTaskListFragment.adapter.getItem(position) as TaskEntry?, position)
                }
            }
        }
        adapter.setOnItemClickListener { adapter1, _, position ->
            if (adapter1 is TaskAdapter) {
                performClickItem(adapter1.getItem(position), position)
            }
        }

        recyclerView.adapter = adapter

        //倒数生成
        timerTask.setRunnable {
            // Each tick passes the timer's current run time to the adapter. A false result means
            // no task is still counting down, so the timer stops until the next load or restart.
            if (!adapter.notifyAllTimerChange(timerTask.runTime())) { //所有的任务都已经结束了
                timerTask.stopRun()
            }
        }

        val tasksItemLiveData: MutableLiveData<TasksItem> = MutableLiveData()
        // The fragment is used as the lifecycle owner, so updates are delivered only while it is
        // active. The LiveData is added to TaskManager.liveDataListeners so that TaskManager can
        // post task changes into it.
        tasksItemLiveData.observe(this, Observer<TasksItem> { t ->
            //需要更新倒计时
            if (adapter.notifyTasksItemChange(t)) {
                // The timer restarts from zero only when the adapter reports that the task changed
                // and the task's type is 16.
                if (t.type == 16) { //需要重新开始
                    timerTask.setRunTimeHistory(0, 0)
                    timerTask.startRun()
                }
            }
        })
        TaskManager.liveDataListeners.add(tasksItemLiveData)
        taskLiveData = tasksItemLiveData

        // This handles the same first banner task as refreshTaskViewShow, re-read at click time,
        // and logs it under the key task_id_banner instead of task_id.
        requireView().findViewById<SimpleDraweeView>(R.id.sv_banner_task_top).setOnClickListener {
            val group = TaskListBuilder.getBannerGroup()
            val item = group?.tasks?.getOrNull(0)
            if (item != null) {
                Analytics.logEventLambda(30027) { putString("task_id_banner", item.id.toString()) }
                TaskManager.onTaskClick(activity, item, "2")
            }
        }

        requireView().findViewById<FrameLayout>(R.id.fl_banner_task_content).setBackgroundResource(R.mipmap.ic_banner_task_shadow_new)

        requireView().findViewById<TickerView>(R.id.coinTv).setTypeface(FontUtils.getTypeface())
        requireView().findViewById<TickerView>(R.id.cashTv).setTypeface(FontUtils.getTypeface())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String?) {
        // Null or empty events are ignored, and so are strings that match no branch.
        if (StringUtils.isEmpty(event) || null == event) {
            return
        }
        when (event) {
            "REFRESH_MAIN_WHEN_NET_OK" -> {
                // After the network comes back, the list is reloaded only if it is still empty.
                if (adapter.data.size == 0) {
                    getInitData()
                }
            }
            "REFRESH_TASK_LIST" -> {
                // The reload is posted to run 500 ms after the event rather than right away.
                handler.postDelayed({
                    getInitData()
                }, 500)
            }
            "LOGIN_SUCCESS" -> {
                // A dealLogin value of 1 opens WithDrawActivity, and any positive value is reset
                // to 0 afterwards.
                if (dealLogin > 0) {
                    if (dealLogin == 1) {
                        ActivityUtils.startActivity(activity, WithDrawActivity::class.java)
                    }
                    dealLogin = 0
                }
            }
            "REFRESH_USER_BALANCE" -> {
                // Redraws the balances from the stored profitAccountInfo, using the same empty and
                // format rules as getMemberInfo.
                if (UserPrefs.profitAccountInfo != null) {
                    if (requireView().findViewById<TickerView>(R.id.coinTv) != null && requireView().findViewById<TickerView>(R.id.cashTv) != null) {
                        if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.profit)) {
                            requireView().findViewById<TickerView>(R.id.coinTv).text = "0"
                        } else {
                            requireView().findViewById<TickerView>(R.id.coinTv).text = StringUtils.formatNumber(UserPrefs.profitAccountInfo.profit)
                        }
                        if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.balance)) {
                            requireView().findViewById<TickerView>(R.id.cashTv).text = "0.0"
                        } else {
                            requireView().findViewById<TickerView>(R.id.cashTv).text = NumberFormatUtils.formatAmount(UserPrefs.profitAccountInfo.balance)
                        }
                    }
                }
            }
            "START_TEMPLETS_ANI" ->{
                // Reloads only when MainFragment.currentIndex is 1.
                if (MainFragment.currentIndex == 1){//任务列表页，自动请求一遍
                    getInitData()
                }
            }
            "USER_ACCOUNT_STATUS_UPDATE" -> {
                // The KYC hint visibility is recomputed with the same rule as refreshHeadView, but
                // no analytics event is logged.
                if (requireView().findViewById<FrameLayout?>(R.id.fl_paytm_kyc_hint) != null){
                    var needShowKyc = false
                    val accountStatus = UserPrefs.accountStatus
                    if (accountStatus != null && accountStatus.isPaytmKycLocking()){
                        needShowKyc = !(SpUtils.get(activity, "HAS_NOT_SHOW_TASK_KYC_HINT", false) as Boolean)
                    }
                    requireView().findViewById<FrameLayout>(R.id.fl_paytm_kyc_hint).visibility = if (needShowKyc) View.VISIBLE else View.GONE
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // dealLogin is reset when the user is not logged in or the login type is not
        // AppConstants.typeTwo. Every resume then reloads the data through getInitData.
        TaskManager.handleNotificationResume(activity)
        if (!UserPrefs.isLoggedIn() || UserPrefs.getLoginType() != AppConstants.typeTwo) {
            dealLogin = 0
        }
        getInitData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowHomeBanner) {
        // Starts the banner ad only if no banner request or shown banner currently holds
        // bannerLock.
        showBannerAd()
    }

    override fun initInflateView(): Int {
        return R.layout.fragment_tasklist
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with initViews: after the observers are removed and the LiveData is unregistered,
        // TaskManager no longer delivers updates for this view.
        taskLiveData?.let {
            it.removeObservers(this)
            TaskManager.liveDataListeners.remove(it)
        }
        taskLiveData = null
    }

    /**
     * dealLogin sits in the companion object, so it is shared by all instances of this fragment
     * and keeps its value when a new instance is created.
     */
    companion object {
        //处理登录的一些标识
        private var dealLogin = 0
    }
}
