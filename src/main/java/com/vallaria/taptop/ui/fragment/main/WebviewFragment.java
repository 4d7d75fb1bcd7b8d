/*
 * Hosts the app's H5 pages in a WebView built at runtime and serves the calls the page makes
 * through a JsBridge exposed as "intube": ads of five kinds, daily check-in, sharing, opening
 * further pages and back navigation. initViews reads the arguments (url, title flags, isShowAD,
 * task ids, push data), builds the WebView and, only when a url is present, loads it and creates
 * the bridge, so device stays null otherwise. Ad requests go to MultiPriceAdManager2 with listener
 * and task classes in this package that read this fragment's fields and report back through
 * device. EventBus strings drive login follow-up, interstitial state and the home back key, and
 * doDestroy tears down the WebView and resets any ad release tags still held.
 */
package com.vallaria.taptop.ui.fragment.main;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l_2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vallaria.taptop.R;
import com.vallaria.taptop.web.BaseJsBridge;
import com.vallaria.taptop.web.JsBridge;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.EventReportItem;
import com.vallaria.taptop.model.EventReportParams;
import com.vallaria.taptop.model.H5PostIFSCData;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.im.SingleDayResponse;
import com.vallaria.taptop.model.js.LoginOutTipsData;
import com.vallaria.taptop.model.js.PlayAdParams;
import com.vallaria.taptop.model.js.ShowModalData;
import com.vallaria.taptop.model.js.ShowModalTypeTwoParams;
import com.vallaria.taptop.model.msg.IFSCMessage;
import com.vallaria.taptop.model.response.CheckinResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.dialog.CheckinDialog;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.ui.tools.pop.SimpleRulesAdPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.ActivityTimerTask;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.ShowResultCallback;

import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Webview
 */
@KeepAnnotation
public class WebviewFragment extends BaseFragment implements BaseJsBridge.JsCallback, HomeFragment {
    /**
     * Release tags of the items shown in slot 1 and slot 2, set by ActiveNativeListener; each is
     * reset in MultiPriceAdManager2 before being replaced and again in doDestroy.
     */
    String tagForRelease1;
    String tagForRelease2;
    /**
     * 标识这个请求的来处
     */
    private int from = -1;
    /**
     * Starts as the "url" argument and is overwritten by each same-host link the WebView follows.
     */
    private String url;
    /**
     * 强制显示标题
     */
    private boolean forceTitle = false;
    /**
     * 1 makes initViews request the bottom native ad and lets that ad's load size holderView;
     * other values skip both.
     */
    protected int isShowAD = 0;

    private boolean showTitleLin = true;
    /**
     * Set when the url's title query parameter was used, so onReceivedTitle leaves that title in
     * place.
     */
    private boolean urlHasSetTitle = false;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Created in initWebView instead of bound from the layout, and set to null in doDestroy;
     * callJs, loadUrl and the back handling check it for null.
     */
    WebView webView;
    @BindView(R.id.loading)
    LottieAnimationView loading;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleWrapperLin)
    LinearLayout titleWrapperLin;
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    /**
     * Null until initInterface runs, which initViews calls only for a non-empty url.
     */
    JsBridge device;

    @BindView(R.id.shareBottomRe)
    RelativeLayout shareBottomRe;
    @BindView(R.id.shareCoinsTv)
    TextView shareCoinsTv;
    @BindView(R.id.shareToWhatsapp)
    LinearLayout shareToWhatsapp;
    @BindView(R.id.shareToMessenger)
    LinearLayout shareToMessenger;
    @BindView(R.id.shareToFacebook)
    LinearLayout shareToFacebook;
    @BindView(R.id.shareToTwitter)
    LinearLayout shareToTwitter;
    @BindView(R.id.copyLink)
    LinearLayout copyLink;
    /**
     * Measured height of the share panel, read after layout in initViews; showShare and closeShare
     * move the panel by this amount times (1 - progress), so a value of 0 before measurement means
     * no movement.
     */
    private int shareBottomHeight = 0;

    @BindView(R.id.v_status_bar)
    View v_status_bar;

    /**
     * Handler given to JsBridge; its callback returns false for every message.
     */
    private SafeHandler myHandler;

    @BindView(R.id.activeFramelayout1)
    FrameLayout activeFramelayout1;
    @BindView(R.id.activeFramelayout2)
    FrameLayout activeFramelayout2;

    protected int type;
    /**
     * Comes from the arguments and is replaced by the id in useItem's body when that item has an
     * event id; checkTaskTimer and doDestroy build the same per-user key from it.
     */
    private String taskTimerId;
    private String taskid;
    /**
     * The "use" event item passed in by openWebview as JSON; doDestroy logs the usage duration
     * with its event id.
     */
    private EventReportItem useItem;

    private PushMsg pushMsg;

    /**
     * onResume sets it back to 0, so it only takes effect for a LOGIN_SUCCESS handled before the
     * next resume.
     */
    private int dealLogin = 0;//是否触发了登录 1 触发了  0 非触发 避免重复调用

    /**
     * Non-zero only when useItem carried an event id; doDestroy logs a duration only in that case.
     */
    private long startPlayTime = 0;//开始时间

    private boolean canShowInterstitialNativeAd = true;

    /**
     * Limits the loading animation to the first page start.
     */
    private boolean isInit = true;
    /**
     * Lets onResume skip the foreground event on the first resume.
     */
    boolean firstIn = true;
    /**
     * Release tag of the bottom native ad item, replaced on each load in playNativeAd and reset in
     * doDestroy.
     */
    private String tagForRelease;

    public LoginOutTipsData loginOutTipsData;
    /**
     * Carries the 25000 ms progress timeout queued by onStartShowprogress; onProdialogCancel
     * clears it.
     */
    private SafeHandler proHandler = new SafeHandler();

    @BindView(R.id.adFramelayout)
    FrameLayout adFramelayout;
    @BindView(R.id.holderView)
    View holderView;


    /**
     * Shows a cancelable progress dialog and asks the server to check the user in for date. On
     * success, and on failure code 200500, it passes the date under a per-user key to l_2.k().E,
     * the value LOGIN_SUCCESS later compares with today, then opens CheckinDialog and fills it
     * through getCheckinList; any other failure only shows the message. The page gets the result
     * code in every case through sendCheckInResult.
     */
    private void checkIn(final String date) {
        showProDialogCancel();
        ApiClient.requestCheckin(activity, new HttpClient.SignedParamsCallback<CheckinResponse>() {
            @Override
            public void onSuccess(CheckinResponse data) {
                disProDialog();
                l_2.k().E(UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", date);
                device.sendCheckInResult(200);
                //领取签到如果触发了后台返回的提现
                if (data != null && data.getData() != null && data.getData().getWithdrawConfig() != null) {
                    TaskManager.instance.withdrawWithConfig(activity, data.getData().getWithdrawConfig());
                }
                // The dialog's ad button calls the non-rewarded showRewardAd, so its outcome goes
                // through the code-specific branches of the show callback.
                final CheckinDialog checkinDialog = CheckinDialog.show(activity, new CheckinDialog.OnClickGoListener() {
                    @Override
                    public void onGo() {

                    }

                    @Override
                    public void onGoWithAd(String adCode) {
                        showRewardAd(adCode);
                    }
                }, data != null && data.getData() != null ? data.getData() : null);
                getCheckinList(checkinDialog);
            }

            @Override
            public void onFailure(int code, String msg, CheckinResponse t) {
                disProDialog();
                device.sendCheckInResult(code);
                // 200500 is handled like a success without data: the date is recorded and the
                // dialog opens with null data.
                if (code == 200500) {
                    l_2.k().E(UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", date);
                    final CheckinDialog checkinDialog = CheckinDialog.show(activity, new CheckinDialog.OnClickGoListener() {
                        @Override
                        public void onGo() {

                        }

                        @Override
                        public void onGoWithAd(String adCode) {
                            showRewardAd(adCode);
                        }
                    }, null);
                    getCheckinList(checkinDialog);
                } else {
                    ToastUtils.showBottomText(activity, msg);
                }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                return params;
            }
        });
    }

    /**
     * 获取签到页面信息接口
     */
    private void getCheckinList(final CheckinDialog checkinDialog) {
        // Drops the response when the fragment is destroyed or the dialog has closed in the
        // meantime, and leaves the dialog's contents unchanged on an empty list or a failure.
        ApiClient.requestCheckinList(activity, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (isDestroy || checkinDialog == null || !checkinDialog.isShow()) {
                    return;
                }
                SingleDayResponse response = (SingleDayResponse) obj;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    checkinDialog.showData(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String message, Object obj) {

            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });
    }
    /**
     * Does nothing without taskTimerId. Otherwise it reads the last stamp kept for the timer id
     * and, when ClickUtils.isToday says it is not from today, sets the per-user accumulated time
     * under key to 0. It then stamps the current time and starts an ActivityTimerTask on the same
     * key with the total read back. For example a stamp from yesterday starts the timer from 0,
     * while a stamp from earlier today keeps the total gathered so far.
     */
    private void checkTaskTimer() {
        if (!TextUtils.isEmpty(taskTimerId)) {
            String key = "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + taskTimerId;
            long d = (long) l_2.k().t("TIME_GAME_TIME_TASK_DO" + taskTimerId, 0L);
            boolean cal = ClickUtils.isToday(d);
            if (!cal) {
                l_2.k().C(key, 0L);
            }
            l_2.k().C("TIME_GAME_TIME_TASK_DO" + taskTimerId, System.currentTimeMillis());
            long watchTimeAll = (long) l_2.k().t(key, 0L);
            ActivityTimerTask activityTimerTask = new ActivityTimerTask(activity, null, key);
            activityTimerTask.setWatchTimeAll(watchTimeAll);
        }
    }

    @Override
    public LoginOutTipsData getLoginOutTipsData() {
        return loginOutTipsData;
    }

    @Override
    public void setLoginOutTipsData(LoginOutTipsData loginOutTipsData) {
        this.loginOutTipsData = loginOutTipsData;
    }

    /**
     * 推送数据
     *
     * @param pushMsg
     */
    private void dealPushData(PushMsg pushMsg) {//处理推送过来的消息
        // Ignores a null message or one without a type; otherwise ActivityUtils.jumpByPush routes
        // by that type.
        if (pushMsg != null && !StringUtils.isEmpty(pushMsg.getType())) {
            ActivityUtils.jumpByPush(activity, pushMsg.getType(), pushMsg);
        }
    }

    /**
     * Requests a native ad for slot 1 or 2 with the positional flag true; nothing happens unless
     * both slot frames are bound. The listener receives showCode in its loadCode position and the
     * fixed code in its showCode position, so the item is taken under the requested code and the
     * show call gets the fixed code.
     */
    public void showActiveNativeAd(final int slot, final String eventId, String eventBody, final String showCode) {
        if (activeFramelayout1 != null && activeFramelayout2 != null) {
            Logger.d("刷新广告");
            final String loadCode = "AD_POSITION_TURNTABLE_NATIVE_PRI";

            MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, showCode, true, new ActiveNativeListener(this, slot, showCode, loadCode, eventId, eventBody));
        }


    }

    /**
     * 无需激励回调的广告展示
     *
     * @param adCode
     */
    @Override
    public void playNativeAd(final String adCode) {
        // Only the bottom game code is handled and any other code is ignored. The load runs under
        // AD_POSITION_H5_GAME_NATIVE, while the show call uses the code passed in.
        if (adCode.equals("AD_POSITION_GAME_BOTTOM_NATIVE")) {
            Logger.d("刷新广告");
            MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_H5_GAME_NATIVE", new MultiPriceAdListener() {
                @Override
                public void onAdResult(boolean done) {
                    // The done flag is not read; any result call hides the bottom frame if it is
                    // showing.
                    if (isActivityDestroy()) {
                        return;
                    }
                    if (adFramelayout.getVisibility() == View.VISIBLE) {
                        adFramelayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> cacheList) {
                    if (isActivityDestroy()) {
                        return;
                    }
                    //先显示holderView
                    if (isShowAD == 1) {
                        holderView.setVisibility(View.VISIBLE);
                        // The placeholder takes the full screen width and a 360:114 aspect, e.g. a
                        // 1080 px wide screen gives 1080 * 114 / 360 = 342 px of height.
                        int width = ScreenUtils.getScreenWidth();
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, (int) (width * 114f / 360f));
                        holderView.setLayoutParams(imageParams);
                    }

                    // Emptied before the new show so views of the previous ad are not left behind.
                    adFramelayout.removeAllViews();

                    // The previous item's tag is reset before a new random tag replaces it, the
                    // same pattern ActiveNativeListener uses for the slots.
                    if (!StringUtils.isEmpty(tagForRelease)) {
                        MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
                    }
                    tagForRelease = UUID.randomUUID().toString();
                    // getAdItem is used here without a flag, unlike the getAdItemFor calls
                    // elsewhere.
                    MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_H5_GAME_NATIVE");
                    if (mpAdItem != null) {
                        mpAdItem.setTagForRelease(tagForRelease);
                    }
                    MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adCode, adFramelayout, mpAdItem, new AdCallback2() {
                        @Override
                        public void onSuccess() {
                            if (isActivityDestroy()) {
                                return;
                            }
                            adFramelayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail() {
                            if (isActivityDestroy()) {
                                return;
                            }
                            // The frame was emptied before this show, so a zero child count means
                            // the show added nothing; only then is the frame hidden.
                            if (adFramelayout.getVisibility() == View.VISIBLE && adFramelayout.getChildCount() == 0) {
                                adFramelayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 插屏原生广告
     *
     * @param adCode
     * @param eventId
     * @param eventBody
     */
    @Override
    public void showInterstitialNativeAd(String adCode, final String eventId, final String eventBody) {
        // An empty adCode falls back to the wheel native position, and the emptiness of adCode is
        // also the flag for the item and load calls. For example ("", id, body) uses
        // AD_POSITION_WHEEL_NATIVE with flag false, while a call with code X uses X with flag
        // true.
        String eventAdCode;
        if (!StringUtils.isEmpty(adCode)) {
            eventAdCode = adCode;
        } else {
            eventAdCode = "AD_POSITION_WHEEL_NATIVE";
        }
        final String position = eventAdCode;
        //从资源池中取出广告进行展示
        if (MultiPriceAdManager2.getInstance().isTierAvailable(position, 0)) {
            // When tier 0 of the position is ready the ad shows at once without a progress dialog;
            // a rules pop still open, such as the timeout modal from onStartShowprogress, is
            // dismissed and its instance cleared first.
            if (SimpleRulesAdPop.Companion.getInstance() != null) {
                SimpleRulesAdPop.Companion.getInstance().dismiss();
                SimpleRulesAdPop.Companion.setInstance(null);
            }
            MPAdItem mpAdItem = MultiPriceAdManager2.getInstance().getAdItemFor(activity, position, !StringUtils.isEmpty(adCode));
            if (mpAdItem != null) {
                mpAdItem.setTagForRelease(UUID.randomUUID().toString());
            }
            // These callbacks report 200 or 400 with the caller's source id and type and, like
            // InterstitialNativeDialogCallback, make no isActivityDestroy check.
            InterstitialAdDialog.show(activity, "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE", mpAdItem, new AdCallback2() {
                @Override
                public void onSuccess() {
                    JsBridge jsBridge = device;
                    if (jsBridge != null) {
                        jsBridge.sendPlayAdResultDetailed(200, eventId, eventBody);
                        Logger.d("adtype wheel 原生实现的插屏1 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 200");
                    }
                }

                @Override
                public void onFail() {
                    JsBridge jsBridge = device;
                    if (jsBridge != null) {
                        jsBridge.sendPlayAdResultDetailed(400, eventId, eventBody);
                        Logger.d("adtype wheel 原生实现的插屏1 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 400");
                    }
                }

            });
        } else {
            // With nothing ready, a cancelable progress dialog is raised and the ad is loaded
            // first; InterstitialNativeLoadedTask or InterstitialNativeFailTask closes the dialog.
            showProDialogCancel();
            if (isActivityDestroy()) {
                Logger.d("adtype 页面已关闭 不展示广告 1");
                return;
            }
            // position becomes adPosition and the raw adCode becomes requestedCode, so the loaded
            // task derives the same flag as this load.
            MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, position, !StringUtils.isEmpty(adCode), new InterstitialNativeListener(this, position, adCode, "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE", eventId, eventBody));
        }
    }

    /**
     * 插屏视频广告
     *
     * @param adCode
     */
    public void playInterstitialVideoAd(final String adCode, boolean needReward, final String eventId, final String eventBody) {
        canShowInterstitialNativeAd = true;
        // Raises a cancelable progress dialog and loads adCode with the flag true;
        // InterstitialVideoListener2 and its tasks close the dialog, show the ad or fall back to a
        // native interstitial.
        showProDialogCancel();
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, adCode, true, new InterstitialVideoListener2(this, adCode, eventId, eventBody));
    }

    /**
     * 插屏图片广告
     *
     * @param adCode
     */
    public void playInterstitialPictureAd(final String adCode, boolean needReward, final String eventId, final String eventBody) {
        canShowInterstitialNativeAd = true;
        // Same flow as the video interstitial, with InterstitialPictureListener and its tasks
        // handling the load.
        showProDialogCancel();
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, adCode, true, new InterstitialPictureListener(this, adCode, eventId, eventBody));
    }

    @Override
    public void callJs(String url) {
        // Passes the string to webView.loadUrl; does nothing once doDestroy has set webView to
        // null.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void openWebview(String title, String url, String bodyJson) {
        // Parses bodyJson as EventReportParams: a click item with an event id is logged right
        // away, isShowAD is forwarded, and the use item is serialized into useStr for the new
        // page, whose initViews starts usage timing from it. Unless ActivityUtils.interceptUrl
        // takes the url, a WebviewActivity opens with forceTitle and leftToClose set.
        String useStr = "";
        int adTypeVal = 0;
        if (!StringUtils.isEmpty(bodyJson)) {
            EventReportParams eventReportParams = JsonUtils.fromJson(bodyJson, EventReportParams.class);

            if (eventReportParams != null && eventReportParams.getEventReport() != null && eventReportParams.getEventReport().getClick() != null) {
                EventReportItem eventReportItem = eventReportParams.getEventReport().getClick();
                if (!StringUtils.isEmpty(eventReportItem.getEid())) {
                    // Integer.parseInt throws on a non-numeric eid, so the event id must be
                    // digits.
                    Analytics.logEventBlock(Integer.parseInt(eventReportItem.getEid()), bundle -> {
                        //事件打点 点击运行
                        if (eventReportItem.getEbody() != null) {
                            bundle.putString("code", eventReportItem.getEbody().getId());
                            bundle.putString("type", eventReportItem.getEbody().getType());
                        }
                    });
                }
            }

            // adTypeVal stays 0 when bodyJson is empty or does not parse.
            if (eventReportParams != null) {
                adTypeVal = eventReportParams.getIsShowAD();
            }

            if (eventReportParams != null && eventReportParams.getEventReport() != null && eventReportParams.getEventReport().getUse() != null) {
                EventReportItem useItem = eventReportParams.getEventReport().getUse();
                useStr = JsonUtils.toJson(useItem);
            }
        }

        if (!ActivityUtils.interceptUrl(activity, url)) {
            Logger.d("webview 打开新页面参数：" + bodyJson);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", TextUtils.isEmpty(title) ? "" : title);
            // forceTitle true makes the new page keep this title over the url's title parameter
            // and the page's own title.
            bundle.putBoolean("forceTitle", true);
            if (!StringUtils.isEmpty(useStr)) {
                bundle.putString("useStr", useStr);
            }
            bundle.putInt("isShowAD", adTypeVal);
            bundle.putBoolean("leftToClose", true);
            //Activity打开方式
            ActivityUtils.startActivityWithBundle(activity, WebviewActivity.class, bundle);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The WebView is created here and inserted at index 0 of container, filling it in both
        // directions.
        webView = new WebView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        container.removeAllViews();
        if (isActivityDestroy()) {
            return;
        }
        container.addView(webView, 0, layoutParams);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //设置webview加载的时候，页面标题跟随显示
                if (isActivityDestroy()) {
                    return;
                }
                // The page title replaces the shown one only when no title was forced, none came
                // from the url, the title bar is shown and the title is non-empty.
                if (!forceTitle && !urlHasSetTitle && showTitleLin && titleTv != null && !TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);//取消scrollBar
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setDatabaseEnabled(true);
        String appCachePath = activity.getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // This later call wins over the earlier false, so the wide viewport ends up enabled.
        webSetting.setUseWideViewPort(true);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overrides the earlier false, so built-in zoom controls end up enabled while
        // setSupportZoom stays false.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (isInit) {
                    isInit = false;
                    loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityDestroy()) {
                    return;
                }
                loading.setVisibility(View.GONE);

                // Turns automatic image loading back on if it was switched off; initWebView turns
                // it on at setup.
                if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Without a swipe layout there is no refresh to finish.
                if (mSwipeRefreshLayout == null) {
                    return;
                }

                finishRefresh();
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                loading.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.ssl_fail));
                builder.setPositiveButton(activity.getString(R.string.go_on), (dialog, which) -> sslErrorHandler.proceed());
                builder.setNegativeButton(activity.getString(R.string.cancel_ssl), (dialog, which) -> sslErrorHandler.cancel());
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        sslErrorHandler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty url is swallowed: returning true keeps the WebView from loading
                // anything.
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // Links starting with "intube" become a PushMsg from their type, sourceId and href
                // query parameters and are routed like a push; a missing sourceId becomes an empty
                // string.
                if (url.startsWith("intube")) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("type");
                    String sourceId = uri.getQueryParameter("sourceId");
                    String href = uri.getQueryParameter("href");
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setType(type);
                    pushMsg.setSourceId(StringUtils.isEmpty(sourceId) ? "" : sourceId);
                    pushMsg.setHref(href);
                    dealPushData(pushMsg);
                    return true;
                }
                // A link to another site than the one this page opened opens outside the app, away
                // from the bridge.
                if (!url.endsWith(".apk") && !url.startsWith("whatsapp://")
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getArguments().getString("url")).getHost())) {
                    WebviewFragment.this.url = url;
                    webView.loadUrl(url);
                    return true;
                }
                // Everything else goes to the system as a VIEW intent; if no app takes it the
                // exception is dropped, and the WebView still loads nothing because true is
                // returned.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri referrer = Uri.parse(url);
                    intent.setData(referrer);
                    startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
        });
    }

    /**
     * 加载URL
     */
    private void loadUrl() {
        // Skips when destroyed, when the WebView is missing or when the url is empty.
        if (isDestroy || webView == null || TextUtils.isEmpty(url))
            return;
        webView.loadUrl(url);
    }


    @Override
    public void checkin() {
        // A user whose login type is not typeTwo is sent to login first, with dealLogin set so
        // LOGIN_SUCCESS can resume the check-in.
        if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
            //先登录再签到
            dealLogin = 1;
            ActivityUtils.startActivity(activity, NewLoginActivity.class);
            return;
        }
        // Formatted as yyyy-MM-dd, the same form LOGIN_SUCCESS builds for its comparison.
        String date = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        checkIn(date);
    }


    @OnClick({R.id.shareToWhatsapp, R.id.shareToMessenger, R.id.shareToFacebook, R.id.shareToTwitter, R.id.leftIcon, R.id.copyLink})
    void OnClick(View view) {
        // Fast repeat taps are dropped. Each app button shares through performShare with its
        // missing-app message, while copy link uses the clipboard path.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.shareToWhatsapp://点击whatsapp
                performShare("whatsapp", R.string.cantfind_whatsapp, false);
                break;
            case R.id.shareToMessenger://点击Messenger
                performShare("messenger", R.string.cantfind_messenger, false);
                break;
            case R.id.shareToFacebook://点击Facebook
                performShare("facebook", R.string.cantfind_facebook, false);
                break;
            case R.id.shareToTwitter://点击Twitter
                performShare("twitter", R.string.cantfind_twitter, false);
                break;
            case R.id.copyLink: //点击复制
                performShare("copylink", R.string.copy_to_clipboard_fail, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void playVideoGetMore(String adCode, boolean needReward, String eventId, String eventBody) {
        showRewardAd(adCode, needReward, eventId, eventBody);
    }

    @Override
    public void showAdV2(String adFrom, String type, String adCode, PlayAdParams adParams) {
        // adFrom and type travel with each request as the source id and type sent back in the
        // result.
        Logger.d("adtype showAdV2 from:" + adFrom + " type:" + type + " adCode:" + adCode + " adParams:" + (adParams != null ? JsonUtils.toJson(adParams) : ""));
        switch (type) {
            case "1"://原生广告
                // Without params the native ad goes to slot 1.
                showActiveNativeAd(adParams != null ? adParams.getPosition() : 1, adFrom, type, adCode);
                break;
            case "2"://激励视频
                playVideoGetMore(adCode, true, adFrom, type);
                break;
            case "3"://插屏图片广告
                playInterstitialPictureAd(adCode, true, adFrom, type);
                break;
            case "4"://原生实现插屏
                showInterstitialNativeAd(adCode, adFrom, type);
                break;
            case "5"://插屏视频广告
                playInterstitialVideoAd(adCode, true, adFrom, type);
                break;
        }

        // Logged for every call, including a type that matched no case and showed nothing.
        Analytics.logEventBlock(10092, bundle -> {
            bundle.putString("code", adCode);
        });
    }

    @Override
    public void performShare(String channel, ShareBean shareBean) {
        // Logs share event 10003 with gold 0 and, when set, the task id.
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", getShareId());
            bundle.putString("type", channel);
            bundle.putInt("gold", 0);
            if (!StringUtils.isEmpty(taskid)) {
                bundle.putString("taskid", taskid);
            }
        });
        // copylink copies the bean's url and returns before any platform check.
        if (channel.equals("copylink")) {
            StringUtils.copyToClipboard(shareBean.getShareUrl(), activity);
            ToastUtils.showResText(activity, R.string.copy_success);
            return;
        }
        Platform platform = new Platform(channel);
        if (platform.isClientValid(activity)) {
            DialogUtils.share(activity, platform, shareBean);
        } else {
            // Channels other than the three named fall back to the generic share string, so
            // twitter shows R.string.share.
            int message = R.string.share;
            switch (channel) {
                case "whatsapp":
                    message = R.string.cantfind_whatsapp;
                    break;
                case "messenger":
                    message = R.string.cantfind_messenger;
                    break;
                case "facebook":
                    message = R.string.cantfind_facebook;
                    break;
                default:
                    break;
            }
            ToastUtils.showResText(activity, message);
        }
    }

    @Override
    public void performShare(String channel, int failTip, boolean useClipBoard) {
        // device.shareType selects the content: 1 builds an app invite bean for the channel with
        // the share id, 2 uses the link, image and text the page set on the bridge; other values
        // share or copy nothing.
        String shareId = getShareId();
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", getShareId());
            bundle.putString("type", channel);
            bundle.putInt("gold", 0);
            if (!StringUtils.isEmpty(taskid)) {
                bundle.putString("taskid", taskid);
            }
        });
        if (!useClipBoard) {
            Platform platform = new Platform(channel);
            if (platform.isClientValid(activity)) {
                if (device.shareType == 1) {
                    ShareBean shareBean = getShareAppBean(channel, shareId);
                    DialogUtils.share(activity, platform, shareBean);
                } else if (device.shareType == 2) {
                    ShareBean shareBean = getShareBean();
                    DialogUtils.share(activity, platform, shareBean);
                }
            } else {
                ToastUtils.showResText(activity, failTip);
            }
        } else {
            if (device.shareType == 1) {
                // Type 1 copies a login url built from the share id only when the user has an
                // inviter code; otherwise the failure toast shows.
                if (!StringUtils.isEmpty(UserPrefs.getInviterCode())) {
                    String url = UserPrefs.buildLoginUrl("copylink", shareId);
                    StringUtils.copyToClipboard(url, activity);
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard);
                } else {
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard_fail);
                }
            } else if (device.shareType == 2) {
                if (!StringUtils.isEmpty(device.shareLink)) {
                    String url = device.shareLink;
                    StringUtils.copyToClipboard(url, activity);
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard);
                } else {
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard_fail);
                }
            }
        }
    }

    @Override
    public void showShare() {
        // Type 2 switches the caption to ask_friends before the slide.
        if (device.shareType == 2) {
            shareCoinsTv.setText(R.string.ask_friends);
        }
        // Slides the panel over 100 ms with translation shareBottomHeight * (1 - p); for a 300 px
        // panel it goes from 300 at p = 0 through 150 at p = 0.5 to 0 at p = 1.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，0-1之间
                float p = Float.valueOf("" + animation.getAnimatedValue());
                int translationY = (int) (shareBottomHeight * (1 - p));
                shareBottomRe.setTranslationY(translationY);
            }
        });
        animator.setTarget(this);
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public void closeMe() {

    }

    @Override
    public void closeShare() {
        // Same formula with p running from 1 to 0, so the panel slides from 0 back down by its
        // full height.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，0-1之间
                float p = Float.valueOf("" + animation.getAnimatedValue());
                int translationY = (int) (shareBottomHeight * (1 - p));
                shareBottomRe.setTranslationY(translationY);
            }
        });
        animator.setTarget(this);
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public void postIFSC(String jsonStr) {
        // Forwards the value from the page's IFSC JSON to EventBus subscribers as an IFSCMessage;
        // empty input, unparsable JSON or an empty value posts nothing.
        if (!StringUtils.isEmpty(jsonStr)) {
            H5PostIFSCData h5PostIFSCData = JsonUtils.fromJson(jsonStr, H5PostIFSCData.class);
            if (h5PostIFSCData != null && !StringUtils.isEmpty(h5PostIFSCData.getValue())) {
                IFSCMessage ifscMessage = new IFSCMessage();
                ifscMessage.setCode(h5PostIFSCData.getValue());
                EventBus.getDefault().post(ifscMessage);
            }
        }
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void getInitData() {

    }

    @Override
    public void initViews() {
        dealTitleLin(R.color.white);

        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        v_status_bar.getLayoutParams().height = f_2.k();
        // Slot 1's frame is pushed down by the status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activeFramelayout1.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(activity);
        activeFramelayout1.setLayoutParams(params);

        // The WebView is built before the arguments are read, so loadUrl and initInterface find it
        // in place.
        initWebView();

        disableRefresh();

        shareCoinsTv.setText(R.string.ask_friends);
        // If the invite profit config holds a positive number, the caption shows it through
        // share_dialog_info; otherwise ask_friends stays. Double.parseDouble throws on a
        // non-numeric value.
        CommonConfigItem config2 = UserPrefs.getCommonConfig(activity, "DICT_INVITE_TASK_PROFIT");
        if (config2 != null) {
            String configVal = StringUtils.nullToEmpty(config2.getValue());
            if (!StringUtils.isEmpty(configVal) && Double.parseDouble(configVal) > 0) {
                String gold = String.format(getResources().getString(R.string.share_dialog_info), configVal);
                shareCoinsTv.setText(gold);
            }

        }

        // Posted so the panel is measured after layout; it is moved down by its own height before
        // being made visible, the start point of showShare's slide.
        shareBottomRe.post(new Runnable() {
            @Override
            public void run() {
                shareBottomHeight = shareBottomRe.getMeasuredHeight();
                shareBottomRe.setTranslationY(shareBottomHeight);
                shareBottomRe.setVisibility(View.VISIBLE);
                Logger.d("shareBottomRe 高度：" + shareBottomHeight);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "from" is missing, which replaces the -1 default.
            from = bundle.getInt("from");
            showTitleLin = bundle.getBoolean("showTitleLin", true);
            url = bundle.getString("url");
            String preTitle = bundle.getString("title");
            forceTitle = bundle.getBoolean("forceTitle", false);
            Logger.d("传递进来的url：" + url);
            try {
                if (!StringUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        // screen=1 hides the title bar and screen=2 shows it, overriding the
                        // showTitleLin argument; any other value keeps it.
                        String screen = uri.getQueryParameter("screen");
                        if (!StringUtils.isEmpty(screen)) {
                            if (screen.equals("1")) {
                                showTitleLin = false;
                            } else if (screen.equals("2")) {
                                showTitleLin = true;
                            }
                        }
                        String title = uri.getQueryParameter("title");
                        // A title query parameter replaces the passed title unless forceTitle is
                        // set, and urlHasSetTitle then keeps the page title from overriding it.
                        if (!StringUtils.isEmpty(title) && !forceTitle) {
                            preTitle = title;
                            urlHasSetTitle = true;
                        }
                    }
                }
            } catch (Exception ex) {

            }
            // Parse errors above are swallowed and leave the argument values in place.
            titleTv.setText(StringUtils.nullToEmpty(preTitle));
            type = bundle.getInt("type");
            taskTimerId = bundle.getString("taskTimerId");
            taskid = bundle.getString("taskid");
            isShowAD = bundle.getInt("isShowAD");
            String useStr = bundle.getString("useStr");
            if (!StringUtils.isEmpty(useStr)) {
                // A use item with an event id starts usage timing now and, when it has a body, its
                // id replaces taskTimerId before checkTaskTimer runs.
                useItem = JsonUtils.fromJson(useStr, EventReportItem.class);
                if (useItem != null && !StringUtils.isEmpty(useItem.getEid())) {
                    startPlayTime = System.currentTimeMillis();
                    if (useItem.getEbody() != null) {
                        taskTimerId = useItem.getEbody().getId();
                    }
                }
            }

            pushMsg = (PushMsg) bundle.getSerializable("data");
            // Only a push message with an id is reported to the activity.
            if (pushMsg != null && !StringUtils.isEmpty(pushMsg.getId())) {
                activity.pushReport(pushMsg);
            }

            checkTaskTimer();

            if (!showTitleLin) {
                titleWrapperLin.setVisibility(View.GONE);
            }

            // Without a url nothing loads, no bridge is created and an error toast shows.
            if (!StringUtils.isEmpty(url)) {
                loadUrl();
                initInterface();
            } else {
                ToastUtils.showResText(activity, R.string.data_error_try);
            }

            // Event 10093 is logged and the bottom native ad is requested 150 ms later through
            // playNativeAd's bottom game code.
            if (isShowAD == 1) {
                Logger.d("adtype webview 默认展示底部原生广告");
                Analytics.logEventBlock(10093, bundle1 -> bundle1.putString("code", "AD_POSITION_H5_GAME_NATIVE"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNativeAd("AD_POSITION_GAME_BOTTOM_NATIVE");
                    }
                }, 150L);
            }
        } else {
            ToastUtils.showResText(activity, R.string.data_error_try);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        switch (msg) {
            case "LOGIN_SUCCESS"://
                // LOGIN_SUCCESS acts only for a user now of login type typeTwo with a check-in
                // pending from checkin(); the check-in then runs unless the date recorded by the
                // last check-in equals today.
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    return;
                }
                String date = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String dailyCheckTime = l_2.k().v(UserPrefs.getUserId() + "HOME_CHECKIN_DAILY", "");
                if (dealLogin == 1) {//需要登录后签到
                    dealLogin = 0;
                    if (!date.equals(dailyCheckTime)) {
                        checkIn(date);
                    }
                }
                break;
            case "WEBVIEW_INSTITIALAD_SHOW_SUCCESS":
                // Both interstitial events close the progress dialog and set
                // canShowInterstitialNativeAd to false.
                canShowInterstitialNativeAd = false;
                disProDialog();
                Logger.d("adtype 插屏广告展示成功");
                break;
            case "WEBVIEW_INSTITIALAD_SHOW_FAIL":
                disProDialog();
                canShowInterstitialNativeAd = false;
                break;
            case "HOME_PRESS_BACK":
                // Back goes to the previous web page while there is one; otherwise HOME_DO_BACK is
                // posted.
                if (!isDestroy && webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EventBus.getDefault().post("HOME_DO_BACK");
                }
                break;
        }
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // The WebView is emptied with blank HTML, detached from its parent and destroyed before
        // the reference is dropped.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Logs the usage time kept under the same per-user key checkTaskTimer used, divided by
        // 1000, e.g. 125000 is logged as 125; code and duration are added only when the use item
        // has a body.
        if (startPlayTime > 0 && !StringUtils.isEmpty(useItem.getEid())) {
            int eId = Integer.parseInt(useItem.getEid());
            String key = "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() + " " + taskTimerId;
            long useTime = (long) l_2.k().t(key, 0L);
            Analytics.logEventBlock(eId, bundle -> {
                if (useItem.getEbody() != null) {
                    bundle.putString("code", useItem.getEbody().getId());
                    bundle.putInt("duration", (int) (useTime / 1000));
                }
            });
        }
        // A rules pop still showing is dismissed and its instance cleared with the page.
        if (SimpleRulesAdPop.Companion.getInstance() != null) {
            SimpleRulesAdPop.Companion.getInstance().dismiss();
            SimpleRulesAdPop.Companion.setInstance(null);
        }

        // Each ad release tag still held is reset: the bottom ad's and both slots'.
        if (!StringUtils.isEmpty(tagForRelease)) {
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
        }
        if (!StringUtils.isEmpty(tagForRelease1)) {
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease1);
        }
        if (!StringUtils.isEmpty(tagForRelease2)) {
            MultiPriceAdManager2.getInstance().resetPosition(tagForRelease2);
        }
    }

    @Override
    public void hideAd(int slot) {
        //原生刷新广告位
        if (slot == 1) {
            // Slot 1 and slot 2 frames are emptied and hidden, other slots are ignored, and the
            // slot's release tag is left as it is.
            activeFramelayout1.removeAllViews();
            activeFramelayout1.setVisibility(View.GONE);
        } else if (slot == 2) {
            activeFramelayout2.removeAllViews();
            activeFramelayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Sends app event 1 to the page before pausing and closes any progress dialog, so the
        // pending timeout then finds nothing showing.
        if (device != null) {
            device.sendAppEventMessage(1);
        }
        super.onPause();
        disProDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dealLogin is cleared on every resume; the first resume sends nothing and each later one
        // sends app event 2.
        dealLogin = 0;
        //发送前台切入事件
        if (firstIn) {
            firstIn = false;
        } else {
            if (device != null) {
                device.sendAppEventMessage(2);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("adtype WebviewActivity onStop");
    }

    public ShareBean getShareBean() {
        // Built from what the page set on the bridge; the text is the page text, a space and the
        // link.
        ShareBean shareBean = new ShareBean();
        shareBean.setImgUrl(device.shareImage);
        shareBean.setShareUrl(device.shareLink);
        shareBean.setTitle(device.shareTitle);
        shareBean.setText(device.shareText + " " + shareBean.getShareUrl());
        shareBean.setType(1);
        return shareBean;
    }


    @Override
    public void onProdialogCancel() {
        super.onProdialogCancel();
        // Cancelling the dialog also drops the pending timeout, so no failure pop follows a user
        // cancel.
        if (proHandler != null) {
            proHandler.removeCallbacksAndMessages(null);
        }
    }

    private String getShareId() {
        // Maps from to fixed share ids; 0, -1 and any other value give an empty id.
        if (from == 1) {
            return "in_30027";
        } else if (from == 2) {
            return "in_30029";
        } else if (from == 3) {
            return "in_10013";
        } else if (from == 4) {
            return "in_40031";
        }
        return "";
    }

    private void initInterface() {
        // The bridge is exposed to the page's JavaScript as "intube", the same prefix
        // shouldOverrideUrlLoading handles as an in-app link.
        myHandler = new SafeHandler(msg -> false);
        device = new JsBridge(activity, this, this, myHandler, webView);
        webView.addJavascriptInterface(device, "intube");
    }

    @Override
    protected void onStartShowprogress() {
        super.onStartShowprogress();
        // Each time progress starts, a check is queued for 25000 ms; if the dialog is still up
        // then, a type "2" modal built from the fixed JSON is shown and the dialog is closed. A
        // parse failure skips the modal and leaves the dialog up.
        proHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isProgressShowing()) {
                    // Ad failed to load. Please try again later.
                    String json = "{\"title\":\"<font color=\\\"#7C4B07\\\"><size value=\\\"19\\\"><strong>Oops!</strong></size></font>\",\"bgColor\":\"#FDF4C8\",\"desc\":\"Ad failed to load. Please try again later.\",\"btnText\":\"Confirm\"}";
                    ShowModalTypeTwoParams params = JsonUtils.fromJson(json, ShowModalTypeTwoParams.class);
                    if (params == null) {
                        return;
                    }
                    ShowModalData modalData = new ShowModalData("", "2", null, params, null);
                    SimpleRulesAdPop.Companion.show(activity, modalData);
                    disProDialog();
                }
            }
        }, 25000L);
    }

    private void showRewardAd(final String adCode) {
        // Non-rewarded entry used by the check-in dialog's ad button; the empty source id and type
        // are never sent because the reward branches are skipped.
        showRewardAd(adCode, false, "", "");
    }

    private void showRewardAd(String adCode, final boolean reward, final String eventId, final String eventBody) {
        showProDialogCancel();

        // tempCode keeps the code as called, because adCode is remapped below and the callback
        // matches the original names.
        final String tempCode = adCode;

        // Registered on the manager singleton before the load starts. Status 1 sends rewarded
        // requests 200 with source info; otherwise the turntable and game codes send 200 through
        // sendPlayAdResult and the check-in code calls periodDoubleCoin("checkin"). Status 2 sends
        // rewarded requests 400 and those two codes 20001.
        MultiPriceAdManager2.getInstance().setShowCallback(new ShowResultCallback() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    if (reward) {
                        JsBridge jsBridge = device;
                        if (jsBridge != null) {
                            jsBridge.sendPlayAdResultDetailed(200, eventId, eventBody);
                            Logger.d("adtype wheel 激励视频 " + tempCode + " 回调h5 200");
                        }
                    } else {
                        if (tempCode.equals("AD_POSITION_TURNTABLE_MORE_PROFIT") ||
                                tempCode.equals("AD_POSITION_GAME_EXCITATION_VIDEO")) {
                            device.sendPlayAdResult(200);
                            Logger.d("adtype " + tempCode + " 回调h5 playAdCallback 200");
                        } else if (tempCode.equals("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO")) {
                            activity.periodDoubleCoin("checkin");
                        }
                    }
                } else if (status == 2) {
                    if (reward) {
                        JsBridge jsBridge = device;
                        if (jsBridge != null) {
                            jsBridge.sendPlayAdResultDetailed(400, eventId, eventBody);
                            Logger.d("adtype wheel 激励视频 " + tempCode + " 回调h5 400");
                        }
                    } else {
                        if (tempCode.equals("AD_POSITION_TURNTABLE_MORE_PROFIT") ||
                                tempCode.equals("AD_POSITION_GAME_EXCITATION_VIDEO")) {
                            //20001 视频广告播放失败
                            device.sendPlayAdResult(20001);
                            Logger.d("adtype " + tempCode + " 回调h5 playAdCallback 20001");
                        }
                    }
                }
            }
        });
        // Only non-rewarded requests are remapped, e.g. AD_POSITION_GAME_EXCITATION_VIDEO loads
        // AD_POSITION_H5_GAME_REWARD_VIDEO while the callback still tests the original name
        // through tempCode.
        if (!reward) {
            if (adCode.equals("AD_POSITION_TURNTABLE_MORE_PROFIT")) {
                adCode = "AD_POSITION_WHEEL_REWARD_VIDEO";
            } else if (adCode.equals("AD_POSITION_GAME_EXCITATION_VIDEO")) {
                adCode = "AD_POSITION_H5_GAME_REWARD_VIDEO";
            }
        }
        performShowRewardAd(adCode, reward, eventId, eventBody);
    }

    private void performShowRewardAd(String adCode, final boolean mark, final String eventId, final String eventBody) {
        // mark is both the load flag and the listener's rewardFlag, so non-rewarded loads also
        // pass false to getAdItemFor and send no 400 reports.
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, adCode, mark, new RewardAdListener(this, adCode, mark, eventId, eventBody));
    }

}
