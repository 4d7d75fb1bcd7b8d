/*
 * Builds the "me" tab of the main screen. It wires the header buttons and menu rows to login,
 * settings, withdrawal, invite, feedback and web pages, and fills the header from values kept in
 * UserPrefs. Data comes from requestMemberInfo, which stores the member, binds, invite profit and
 * account in UserPrefs and then redraws through refreshHeadInfo and refreshNumbers. String events
 * on the default EventBus drive refreshes, avatar animation and the follow-up after login, using
 * the shared dealLogin code that is set before the login screen opens. A bottom banner ad is
 * requested on a ShowHomeBanner event, guarded by bannerLock, and released in doDestroy.
 */
package com.vallaria.taptop.ui.fragment.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.robinhood.ticker.TickerView
import com.vallaria.taptop.R
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.KeepAnnotation
import com.vallaria.taptop.util.NumberFormatUtils
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.util.ScreenUtils
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.common.net.JsonUtils
import com.vallaria.taptop.model.msg.ShowHomeBanner
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.MemberHomeResponse
import com.vallaria.taptop.model.response.ProfitAccountInfo
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.login.NewLoginActivity
import com.vallaria.taptop.ui.activity.me.MeNormalActivity
import com.vallaria.taptop.ui.activity.me.SettingActivity
import com.vallaria.taptop.ui.activity.me.WithDrawActivity
import com.vallaria.taptop.ui.fragment.MainFragment
import com.vallaria.taptop.ui.fragment.base.BaseFragment
import com.vallaria.taptop.ui.tools.DataUtils
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.dialog.InputInviteCodeDialog
import com.vallaria.taptop.ui.tools.pop.CoinsRulePop
import com.vallaria.taptop.ui.tools.pop.ExchangeCoinPop
import com.vallaria.taptop.ui.tools.pop.GuideKYCInfoPop
import com.vallaria.taptop.utils.ad.AdCallback
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager
import com.vallaria.taptop.widget.MySimpleDraweeView
import com.vallaria.taptop.widget.NestedScrollView
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新的 我的 页面
 */
@KeepAnnotation
class NewMeFragment : BaseFragment() {

    /**
     * Pixel size of 76dp, computed once when the fragment is created. It is used both as the
     * avatar thumbnail width and height and as the size passed to StringUtils.dealPicUrl.
     */
    private var dp76 = ScreenUtils.dp2px(76)

    companion object {
        // Lives in the companion, so it is shared by every instance and survives the trip to the
        // login screen. 0 means nothing is pending, 1 means resume withdrawal and 2 means open the
        // message page once LOGIN_SUCCESS arrives, after which it is reset to 0.
        var dealLogin = 0
        fun newInstance(): NewMeFragment {
            return NewMeFragment()
        }
    }

    /**
     * Called once from initViews. Each listener reads login state through UserPrefs at click time,
     * so the same handlers work before and after login. The method ends with refreshHeadInfo so
     * the header matches the stored state on first display.
     */
    private fun initHeadView() {
        // 适配沉浸式
        view!!.findViewById<View>(R.id.v_status_bar).apply {
            // Gives the spacer the status bar height so content starts below it when the page
            // draws behind the status bar.
            layoutParams.height = BarUtils.getStatusBarHeight()
        }

        // 登录
        view!!.findViewById<QMUIRoundButton>(R.id.btn_login).setOnClickListener {
            ActivityUtils.startActivity(activity, NewLoginActivity::class.java)
            Analytics.logEvent(40001)

        }

        // 设置页 (没登录也可以进入哦)
        view!!.findViewById<View>(R.id.v_click_setting).setOnClickListener {
            ActivityUtils.startActivity(activity, SettingActivity::class.java)
            Analytics.logEvent(40016)

        }

        // 提现
        view!!.findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            // goWithdraw decides between the login screen and the withdrawal page, so this click
            // works for guests too.
            goWithdraw()

            Analytics.logEvent(40005)
        }

        // 金币规则
        view!!.findViewById<ConstraintLayout>(R.id.cl_coins).setOnClickListener {
            CoinsRulePop.show(activity)

            Analytics.logEvent(40035)
        }

        // 复制邀请码
        view!!.findViewById<QMUIRoundButton>(R.id.btn_copy_code).setOnClickListener {
            doCopyInviteCode()

            Analytics.logEvent(40018)
        }

        // My messages: a guest logs in first and LOGIN_SUCCESS opens them (dealLogin 2)
        view!!.findViewById<LinearLayout>(R.id.ll_messages).setOnClickListener {
            if (UserPrefs.getRisk() == "2") {
                val bundle = Bundle()
                bundle.putInt("index", MeNormalActivity.ME_MESSAGECENTER)
                ActivityUtils.startActivity(activity, MeNormalActivity::class.java, bundle)
            } else {
                dealLogin = 2
                ActivityUtils.startActivity(activity, NewLoginActivity::class.java)
            }
        }

        // 反馈与帮助
        view!!.findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            // The feedback link comes from a different config key depending on
            // DataUtils.isNotInReview. The web page opens only when the value is non-empty and
            // ActivityUtils.handleUrlScheme returns false for it.
            val item = UserPrefs.getCommonConfig(context,
                if (DataUtils.isNotInReview(activity)) "DICT_FEEDBACK_URL" else "DICT_AUDIT_REVIEW_FEEDBACK_URL")
            if (item != null && !StringUtils.isEmpty(item.value) && !ActivityUtils.handleUrlScheme(
                    context,
                    item.value)
            ) {
                val bundle = Bundle()
                bundle.putString("url", item.value)
                bundle.putString("title", resources.getString(R.string.feedback_and_help))
                bundle.putBoolean("showTitleLin", false)
                ActivityUtils.startActivity(activity, WebviewActivity::class.java, bundle)
            }

            // Logged on every click, even when no page was opened.
            Analytics.logEventLambda(40032) { putString("scene", "2") }
        }


        // 邀请码绑定
        view!!.findViewById<LinearLayout>(R.id.ll_invitation_code).setOnClickListener {
            Analytics.logEvent(40014)
            showInputInviteCodeDialog()
        }

        // 登录按钮
        view!!.findViewById<TextView>(R.id.tv_me_login).setOnClickListener {
            ActivityUtils.startActivity(activity, NewLoginActivity::class.java)

            Analytics.logEventLambda(40031) { putString("type", "4") }
        }

        // 邀请好友按钮_我的页
        view!!.findViewById<TextView>(R.id.tv_me_invite).setOnClickListener {
            Analytics.logEventLambda(40031) { putString("type", "1") }

            // The invite link is cached as JSON under INVITE_H5_URL. When the SPUtils copy is
            // empty it falls back to SpUtils and writes that value back into SPUtils, so later
            // clicks read it directly.
            var json = SPUtils.getInstance().getString("INVITE_H5_URL", "")
            if (StringUtils.isEmpty(json)) {
                json = SpUtils.get(activity, "INVITE_H5_URL", "") as String?
                SPUtils.getInstance().put("INVITE_H5_URL", json)
            }
            if (!StringUtils.isEmpty(json)) {
                // Parsed into a TasksItem whose ruleUrl and name become the web page URL and
                // title. A parse that yields null opens nothing.
                val itemsItem = JsonUtils.fromJson(json, TasksItem::class.java)
                if (itemsItem != null && !ActivityUtils.handleUrlScheme(context,
                        itemsItem.ruleUrl)
                ) {
                    val bundle = Bundle()
                    bundle.putString("url", itemsItem.ruleUrl)
                    bundle.putString("title", itemsItem.name)
                    bundle.putInt("from", 4)
                    ActivityUtils.startActivityFromContext(context, WebviewActivity::class.java, bundle)
                }
            }
        }

        // 指南视频_我的页
        view!!.findViewById<TextView>(R.id.tv_me_watch).setOnClickListener {
            val playUrl = "https://www.guide-host.example/app/guide/video.html"
            // Fixed guide page, opened in WebviewActivity with forceTitle only when
            // handleUrlScheme does not take the URL. The same pattern is used for the withdrawal
            // guide below.
            if (!ActivityUtils.handleUrlScheme(context, playUrl)) {
                val bundle = Bundle()
                bundle.putString("url", playUrl)
                bundle.putString("title", "Fast Withdrawal")
                bundle.putBoolean("forceTitle", true)
                ActivityUtils.startActivity(activity, WebviewActivity::class.java, bundle)
            }

            Analytics.logEventLambda(40031) { putString("type", "2") }
        }

        // 提现指南_我的页
        view!!.findViewById<TextView>(R.id.tv_me_withdraw).setOnClickListener {
            val withdrawUrl = "https://www.guide-host.example/app/guide_withdraw.html"
            if (!ActivityUtils.handleUrlScheme(context, withdrawUrl)) {
                val bundle = Bundle()
                bundle.putString("url", withdrawUrl)
                bundle.putString("title", "Share Sample App")
                bundle.putBoolean("forceTitle", true)
                ActivityUtils.startActivity(activity, WebviewActivity::class.java, bundle)
            }

            Analytics.logEventLambda(40031) { putString("type", "3") }
        }

        // 商城_我的页
        view!!.findViewById<TextView>(R.id.tv_shop).setOnClickListener {
            // Nothing happens when DICT_MALL_H5_URL is missing or its value is null, not even the
            // analytics event.
            UserPrefs.getCommonConfig(activity, "DICT_MALL_H5_URL")?.value?.let { url ->
                if (!ActivityUtils.handleUrlScheme(activity, url)) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    bundle.putBoolean("showTitleLin", false)
                    ActivityUtils.startActivity(activity, WebviewActivity::class.java, bundle)
                }

                Analytics.logEventLambda(40031) { putString("type", "5") }
            }
        }

        // 去做任务
        view!!.findViewById<QMUIRoundButton>(R.id.btn_come_task).setOnClickListener {
            // Only posts the string event; the subscribers to HOME_SHOW_TASK_LIST carry out the
            // switch.
            EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
        }

        // 设置页
        view!!.findViewById<LinearLayout>(R.id.ll_setup).setOnClickListener {
            ActivityUtils.startActivity(activity, SettingActivity::class.java)

            Analytics.logEvent(40016)
        }

        // 兑换金币
        view!!.findViewById<View>(R.id.v_click_btn_exchange).setOnClickListener {
            ExchangeCoinPop.show(activity, "2")
        }

        // 初始化数字显示
        view!!.findViewById<TickerView>(R.id.tv_coins_num).apply { text = "0" }
        view!!.findViewById<TickerView>(R.id.tv_money_num).apply { text = "0.0" }

        // 刷新头部基本信息
        refreshHeadInfo()

    }

    /**
     * Redraws the header only from UserPrefs, so callers must save new member data there first. It
     * is called from initHeadView, onResume and after a member info response. An inviter id of 0L
     * shows the input label; any other id shows the bound label.
     */
    private fun refreshHeadInfo() {
        // 邀请码 是否绑定的状态刷新
        view!!.findViewById<TextView>(R.id.tv_invitation_code_bind_state)
            .setText(getString(if (UserPrefs.getInviterId() == 0L) R.string.input else R.string.bounded))

        // 刷新登录 & 用户信息
        if (UserPrefs.getRisk() == "2") {
            // When risk is "2", the user info group, copy button, name, avatar and invite code
            // become visible and the login button is hidden. Any other value does the reverse.
            view!!.findViewById<Group>(R.id.v_user_info).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.btn_login).visibility = View.GONE
            view!!.findViewById<Button>(R.id.btn_copy_code).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_user_name).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.sv_user_avatar).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_invitation_code).visibility = View.VISIBLE

            // With no stored portrait, an empty string is passed to the loader instead of a
            // processed URL.
            val avatarUri = if (!StringUtils.isEmpty(UserPrefs.getPortrait())) {
                StringUtils.dealPicUrl(UserPrefs.getPortrait(), dp76)
            } else ""
            FrescoImageHelper.loadThumbImage(avatarUri, "", dp76, dp76, view!!.findViewById(R.id.sv_user_avatar))
            view!!.findViewById<TextView>(R.id.tv_user_name).text = UserPrefs.getNickname() ?: ""
            // The inviter code falls back to an empty string so the format argument is never null.
            view!!.findViewById<TextView>(R.id.tv_invitation_code).text =
                getString(R.string.invitation_code_and_code, UserPrefs.getInviterCode() ?: "")

        } else {
            view!!.findViewById<Group>(R.id.v_user_info).visibility = View.INVISIBLE
            view!!.findViewById<Button>(R.id.btn_login).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.btn_copy_code).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.tv_user_name).visibility = View.INVISIBLE
            view!!.findViewById<ImageView>(R.id.sv_user_avatar).visibility = View.INVISIBLE
            view!!.findViewById<TextView>(R.id.tv_invitation_code).visibility = View.INVISIBLE
        }
    }


    /***
     * 刷新页面的 数字
     */
    @SuppressLint("SetTextI18n")
    private fun refreshNumbers(asset: ProfitAccountInfo) {
        // A null balance is shown as 0.0 after NumberFormatUtils.formatBalance, and a null profit
        // is shown as 0.
        view!!.findViewById<TickerView>(R.id.tv_money_num)
            .text = getString(R.string.yuan, NumberFormatUtils.formatBalance(asset.balance ?: "0.0"))

        val item = UserPrefs.getCommonConfig(context, "DICT_PROFIT_EXCHANGE_RATE")
        // The ratio line is updated only when DICT_PROFIT_EXCHANGE_RATE parses as a number;
        // otherwise the previous text stays. Example: a rate of 50 gives 10000.0 / 50 = 200.0,
        // formatted by NumberFormatUtils.formatDouble and shown after the 10000-coins label.
        val rate: Double? = item?.value?.toDoubleOrNull()
        view!!.findViewById<TickerView>(R.id.tv_coins_num).text = asset.profit ?: "0"
        rate?.let { nonNullRate ->
            view!!.findViewById<TextView>(R.id.tv_exchange_ratio).text =
                "${getString(R.string.exchange_10000_coins_to_rs)} " +
                        "${NumberFormatUtils.formatDouble(10000.0 / nonNullRate)} ${getString(R.string.rs_text)}"
        }
    }

    /***
     * 用户进行提现操作
     */
    private fun goWithdraw() {
        // A user with risk "2" goes toward WithDrawActivity. Anyone else is sent to login with
        // dealLogin set to 1, and LOGIN_SUCCESS then calls this method again.
        if (UserPrefs.getRisk() == "2") {
            if (GuideKYCInfoPop.isKycWithDrawLock()) {
                // If the KYC lock is on and showIfLocked returns true, the method stops here. The
                // withdrawal page then opens only through the callback, which also refreshes the
                // lock state. Otherwise it falls through to the direct start below.
                if (GuideKYCInfoPop.showIfLocked(activity) {
                        ActivityUtils.startActivity(activity, WithDrawActivity::class.java)
                        GuideKYCInfoPop.refreshLockState()
                    }) return
            }
            GuideKYCInfoPop.refreshLockState()
            ActivityUtils.startActivity(activity, WithDrawActivity::class.java)
        } else {
            dealLogin = 1
            ActivityUtils.startActivity(activity, NewLoginActivity::class.java)
        }
    } // goWithDraw() end


    /**
     * 复制邀请码
     */
    private fun doCopyInviteCode() {
        // Copies only a non-empty inviter code; otherwise a failure toast is shown instead.
        if (!StringUtils.isEmpty(UserPrefs.getInviterCode())) {
            StringUtils.copyToClipboard(UserPrefs.getInviterCode(), activity)
            ToastUtils.showShort(R.string.copy_to_clipboard)
        } else {
            ToastUtils.showShort(R.string.copy_to_clipboard_fail)
        }
    } // doCopyInviteCode() end


    /**
     * Kept so a successful submission can close the dialog.
     */
    private var inputInviteCodeDialog: InputInviteCodeDialog? = null

    /**
     * 显示"填写邀请码"弹窗
     */
    private fun showInputInviteCodeDialog() {
        // The dialog reports the entered code through the handler, with what set to 1001 and the
        // code as a String in obj. Returning true marks that message handled; other messages
        // return false.
        inputInviteCodeDialog = InputInviteCodeDialog(activity, "", SafeHandler { msg ->
            when (msg.what) {
                1001 -> {
                    val content = msg.obj as String
                    doCommitInviteCode(content)
                    true
                }
                else -> false
            }
        }, null)
    }

    /**
     * 提交邀请码
     */
    private fun doCommitInviteCode(content: String) {
        // A progress dialog is shown before the request and dismissed in the callbacks.
        showProDialogCancel()
        ApiClient.commitInviteCode(activity, BaseResponse::class.java,
            object : HttpClient.SignedParamsCallback<BaseResponse> {
                override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                    params["inviterCode"] = content
                    // inviterChannel is read from SPUtils first, then from SpUtils. It is sent
                    // only when one of them holds a non-empty value, while inviterCode is always
                    // sent.
                    var inviterChannel = SPUtils.getInstance().getString("INVITER_CHANNEL", "")
                    if (StringUtils.isEmpty(inviterChannel)) {
                        inviterChannel = SpUtils.get(activity, "INVITER_CHANNEL", "") as String
                    }
                    if (!StringUtils.isEmpty(inviterChannel)) {
                        params["inviterChannel"] = inviterChannel
                    }
                    return params
                }

                override fun onSuccess(data: BaseResponse?) {
                    // The progress dialog is dismissed before the destroy check. The dialog close,
                    // toast and refresh event only happen while the activity is alive.
                    disProDialog()
                    Analytics.logEventLambda(40015) { putString("number", content) }
                    if (!isActivityDestroy) {
                        inputInviteCodeDialog?.closeDialog()
                        ToastUtils.showShort(R.string.commit_invitecode_success)
                        // This fragment also subscribes to REFRESHDATA_WHEN_FINISH_TASK, so
                        // posting it reloads member info and config here.
                        EventBus.getDefault().post("REFRESHDATA_WHEN_FINISH_TASK")
                    }
                }

                override fun onFailure(code: Int, msg: String?, data: BaseResponse?) {
                    if (!isActivityDestroy) {
                        disProDialog()
                        // Shows the server message, or an empty string when it is null.
                        ToastUtils.showShort(msg ?: "")
                    }
                }
            })
    } // doCommitInviteCode() end


    // --------------------------------生命周期-----------------------------------------------------------------------


    override fun getInitData() {
        // Runs from onResume, after LOGIN_SUCCESS and on REFRESHDATA_WHEN_FINISH_TASK, so each of
        // those paths reloads member data and the common config.
        requestMemberInfo()

        // 获取公共配置信息
        getCommonConfig()
    }


    override fun initInflateView(): Int {
        return R.layout.fragment_new_me
    }

    override fun initViews() {
        // 初始化头部
        initHeadView()
    }


    // 是否启动了 Banner 广告
    private var bannerLock = false


    /***
     * 显示 banner 广告
     */
    private fun showBannerAd() {
        // The lock is set after the config check, so when DICT_INTERVIDEO_AD_TASK_BANNER is not
        // "1" a later ShowHomeBanner event can still request a banner. Only onClose clears it.
        if (bannerLock) return

        if (UserPrefs.getCommonConfigValue(activity, "DICT_INTERVIDEO_AD_TASK_BANNER") != "1") return

        bannerLock = true

        // The callbacks split the work: showView puts the ad view in the container, onSuccess
        // reveals the container, and onClose hides it and unlocks.
        MultiPriceAdManager2.getInstance().requestBanner(context,
            "AD_POSITION_MEMBER_BOTTOM_BANNER",
            object : AdCallback {
                override fun showView(view: View?) {
                    view?.let {
                        this@NewMeFragment.view!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content).apply {
                            // Clearing first keeps only the newest ad view in the container.
                            removeAllViews()
                            addView(view)
                        }

                        // Bottom padding of 8dp plus the ad's layout height keeps the last rows
                        // from being covered. For example, at 3x density with a 150px ad this
                        // gives 24 + 150 = 174px. A view without layoutParams adds 0.
                        this@NewMeFragment.view!!.findViewById<NestedScrollView>(R.id.scroll_view_me)
                            .setPadding(0, 0, 0, SizeUtils.dp2px(8F) + (view.layoutParams?.height ?: 0))
                    }

                }

                override fun onSuccess() {
                    this@NewMeFragment.view!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content).visibility = View.VISIBLE
                }

                override fun onClose() {
                    // Clearing the lock lets the next ShowHomeBanner event request a fresh banner.
                    // The padding is reset to 0 to match the hidden container.
                    bannerLock = false

                    this@NewMeFragment.view!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content).visibility = View.GONE
                    this@NewMeFragment.view!!.findViewById<NestedScrollView>(R.id.scroll_view_me).setPadding(0, 0, 0, 0)
                }

            })
    }


    /***
     * 销毁 Banner 广告
     */
    override fun doDestroy() {
        super.doDestroy()

        // When the container holds an ad, the child with id ad_banner is handed to
        // MultiPriceAdManager.clearView before the container is emptied.
        view!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content)?.let { container ->
            if (container.childCount > 0) {
                MultiPriceAdManager.clearView(view!!.findViewById<FrameLayout>(R.id.fl_banner_ad_content).findViewById<View>(
                    R.id.ad_banner))
            }
            container.removeAllViews()
        }
    } // doDestroy() end


    /**
     * Single entry point for string events, delivered on the main thread so views can be touched
     * directly. Each string selects one branch, and strings not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        when (data) {
            "REFRESH_MAIN_WHEN_NET_OK" -> {
                requestMemberInfo()
            }

            "STOP_TEMPLETS_ANI" -> {
                // rootView is checked first so a view that was never created is not touched.
                if (rootView != null) {
                    view!!.findViewById<MySimpleDraweeView>(R.id.sv_user_avatar)?.controller?.animatable?.stop()
                }
            }
            "START_TEMPLETS_ANI" -> {
                if (rootView == null) return

                // 启动gif动画
                view!!.findViewById<MySimpleDraweeView>(R.id.sv_user_avatar)?.controller?.animatable?.apply {
                    // The avatar animation runs only while tab index 2 is current: it starts when
                    // stopped there and stops when running on any other tab.
                    if (MainFragment.currentIndex == 2 && !isRunning) start() else if (MainFragment.currentIndex != 2 && isRunning) stop()
                }
                // 进行刷新
                if (MainFragment.currentIndex == 2) {
                    // On tab 2, member info is reloaded 250 ms later through the fragment's
                    // handler.
                    handler.postDelayed({
                        requestMemberInfo()
                    }, 250L)
                }
            }


            "REFRESH_USER_BALANCE" -> {
                // Redraws the numbers from the account saved by the last member info response,
                // without a network call. Nothing happens if no account was saved.
                UserPrefs.profitAccountInfo?.let { refreshNumbers(it) }
            }

            "LOGIN_SUCCESS" -> {
                // dealLogin replays the action that sent the user to login and is then cleared, so
                // a later login does not repeat it. getInitData runs in every case.
                if (dealLogin > 0) {
                    when (dealLogin) {
                        1 -> {
                            // 去提现
                            goWithdraw()
                        }
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 4)
                            ActivityUtils.startActivity(activity, MeNormalActivity::class.java, bundle)
                        }
                    }
                    dealLogin = 0
                }

                getInitData()
            }

            // 任务完成之后的收尾工作
            "REFRESHDATA_WHEN_FINISH_TASK" -> {
                getInitData()
            }

        }
    }


    // 显示 banner 广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: ShowHomeBanner) {
        // Each ShowHomeBanner event attempts a banner; the lock and the config check in
        // showBannerAd decide whether a request is made.
        showBannerAd()
    }


    override fun onResume() {
        super.onResume()
        // The header is redrawn from stored prefs right away, before the fresh data from
        // getInitData arrives.
        refreshHeadInfo()

        getInitData()
    }


    // --------------------------------数据请求-----------------------------------------------------------------------

    /***
     * 请求个人中心的信息
     */
    private fun requestMemberInfo() {
        // No request is made while risk is "0"; any other value still sends the request.
        if (UserPrefs.getRisk() == "0") return
        ApiClient.requestMemberHome(activity, MemberHomeResponse::class.java,
            object : HttpClient.ParamsCallback<Any> {
                override fun prepareParams(params: HttpParams): HttpParams {
                    return params
                }

                override fun onSuccess(data: Any?) {
                    // Results are applied only while the activity is alive. A response that is not
                    // a MemberHomeResponse, or that has no data, is ignored.
                    if (!isActivityDestroy) {
                        (data as? MemberHomeResponse)?.data?.let { it ->
                            // 保存用户基本信息
                            it.member?.apply {
                                // Saved before refreshHeadInfo because that method reads only from
                                // UserPrefs.
                                UserPrefs.saveMemberInfo(this)
                                refreshHeadInfo()
                            }

                            // 保存用户绑定ID
                            UserPrefs.setBinds(it.binds)

                            // 保存邀请总收益
                            it.statistics?.let { statistics ->
                                statistics.totalInviterProfit?.let { profit ->
                                    UserPrefs.setTotalInviterProfit(profit)
                                }
                            }

                            // 刷新页面数字
                            it.account?.apply {
                                // Stored so REFRESH_USER_BALANCE can redraw the numbers later.
                                UserPrefs.profitAccountInfo = this
                                refreshNumbers(this)
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?, data: Any?) {
                    // Falls back to the generic load-failure string when the server sends no
                    // message.
                    if (!isDestroy) ToastUtils.showShort(msg ?: getString(R.string.getdata_fail))
                }
            })
    }

}
