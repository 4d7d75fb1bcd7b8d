/*
 * Hosts a full-screen WebView for the H5 page named by the "url" extra and exposes a JsBridge to
 * page script as "intube", so the page can ask this screen to share, check in, show ads, open
 * child webviews or close. initViews reads the intent extras, builds the WebView, loads the URL
 * and only then creates the bridge, which is why many callbacks test device or isActivityDestroy
 * first. Page ad requests go through showAdV2 to several MultiPriceAdManager2 flows, each of which
 * reports 200 or 400 back through the bridge. Interstitial failures fall back to
 * showInterstitialNativeAd. Release tags for native ad slots are kept in fields and returned to
 * the manager in doDestroy.
 */
package com.vallaria.taptop.ui.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.taptop.R;
import com.vallaria.taptop.web.BaseJsBridge;
import com.vallaria.taptop.web.JsBridge;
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
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.fragment.main.HomeFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.dialog.CheckinDialog;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.ui.tools.pop.GameCloseTipsPop;
import com.vallaria.taptop.ui.tools.pop.SimpleRulesAdPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.ActivityTimerTask;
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
 * Implements the bridge callback interface, so calls made by page script through JsBridge land on
 * the overridden methods below. The fields here are shared between those bridge calls, handler
 * posts, ad listeners and the lifecycle methods.
 */
@KeepAnnotation
public class WebviewActivity extends BaseActivity implements BaseJsBridge.JsCallback, HomeFragment {
    /**
     * Created only in initInterface, which runs only when the url extra is non-empty. Ad callbacks
     * test it for null, while getShareBean, performShare, showShare and the check-in callbacks use
     * it directly.
     */
    JsBridge device;
    /**
     * Built in code by initWebView instead of coming from the layout, and set back to null in
     * doDestroy after it is destroyed; callJs, loadUrl and onBackPressed check for that null.
     */
    WebView webView;
    /**
     * Handed to JsBridge; its callback finishes the activity on message 1004 and returns false for
     * every message.
     */
    private SafeHandler myHandler;
    @BindView(R.id.mSwipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.container)
    FrameLayout container;
    private String url;
    /**
     * getShareId maps 1 to 4 onto share ids; any other value, including the 0 that getInt gives
     * when the extra is absent, yields an empty share id.
     */
    private int from = -1;
    /**
     * When true, the title from the intent wins over both the url's title parameter and the page's
     * own title.
     */
    private boolean forceTitle = false;
    protected int type;
    @BindView(R.id.shareBottomRe)
    RelativeLayout shareBottomRe;
    @BindView(R.id.copyLink)
    LinearLayout copyLink;
    @BindView(R.id.shareToFacebook)
    LinearLayout shareToFacebook;
    @BindView(R.id.shareToMessenger)
    LinearLayout shareToMessenger;
    @BindView(R.id.shareToTwitter)
    LinearLayout shareToTwitter;
    @BindView(R.id.shareToWhatsapp)
    LinearLayout shareToWhatsapp;
    @BindView(R.id.holderView)
    View holderView;
    @BindView(R.id.shareCoinsTv)
    TextView shareCoinsTv;
    @BindView(R.id.activeFramelayout1)
    FrameLayout activeFramelayout1;
    @BindView(R.id.activeFramelayout2)
    FrameLayout activeFramelayout2;
    @BindView(R.id.adFramelayout)
    FrameLayout adFramelayout;
    /**
     * Release tag of the ad shown in activeFramelayout2; each new ad there returns the old tag to
     * the manager before a fresh UUID replaces it, and doDestroy returns whatever is left.
     */
    String tagForRelease2;
    /**
     * tagForRelease tracks the bottom native ad in adFramelayout in the same way; taskTimerId keys
     * the play-time counter and may be replaced by the id from useStr.
     */
    private String taskTimerId, tagForRelease, taskid;
    /**
     * Release tag of the ad shown in activeFramelayout1, handled like tagForRelease2.
     */
    String tagForRelease1;
    /**
     * A value of 1 makes initViews request the bottom native ad after 150 ms and makes
     * playNativeAd reserve space for it in holderView.
     */
    protected int isShowAD = 0;
    private boolean showTitleLin = true;
    /**
     * Set when the url carried its own title, which stops onReceivedTitle from replacing it with
     * the page title.
     */
    private boolean urlHasSetTitle = false;
    /**
     * Measured in the post runnable after layout; until then it is 0, so showShare and closeShare
     * animate by zero pixels.
     */
    private int shareBottomHeight = 0;
    // 标记：是否等待登录完成后再签到
    private int dealLogin = 0;
    private PushMsg pushMsg;
    /**
     * Non-zero only when useItem has an eid; doDestroy uses it as the gate for the duration event.
     */
    private long startPlayTime = 0;
    // 标记：H5模块内，并且左上角是关闭的webview
    private boolean leftToClose = false;
    /**
     * Set by the page through setLoginOutTipsData; while non-null, pressing back at the root of
     * the web history shows GameCloseTipsPop instead of leaving.
     */
    public LoginOutTipsData loginOutTipsData;

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    /**
     * Runs the setup in a fixed order: refresh layout and WebView first, then the intent extras,
     * so that title rules, timers and loading all see a WebView in place. A missing bundle or
     * empty url shows an error toast and finishes the screen.
     */
    @Override
    protected void initViews() {
        setLeftIcon(R.mipmap.icon_back);
        if (findViewById(R.id.statusBarView) != null) {
            findViewById(R.id.statusBarView).getLayoutParams().height = f_2
                    .k();
        }
        // 顶部广告位下移状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activeFramelayout1.getLayoutParams();
        // Moves the top ad slot below the status bar so an ad shown there is not covered by it.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(activity);
        activeFramelayout1.setLayoutParams(layoutParams);
        initRefresh();
        initWebView();
        if (webView == null) {
            ToastUtils.showResText(activity, R.string.data_error_try);
            return;
        }
        shareCoinsTv.setText(R.string.ask_friends);
        CommonConfigItem item = UserPrefs.getCommonConfig(activity, "DICT_INVITE_TASK_PROFIT");
        if (item != null) {
            String value = StringUtils.nullToEmpty(item.getValue());
            if (!StringUtils.isEmpty(value)) {
                // Only a positive number replaces the default text; for example "50" is formatted
                // into share_dialog_info, while "0" keeps ask_friends. A value that is not a
                // number makes parseDouble throw NumberFormatException.
                if (Double.parseDouble(value) > 0) {
                    shareCoinsTv.setText(String.format(getResources().getString
                            (R.string.share_dialog_info), value));
                }
            }
        }
        // 获取shareBottomRe 的实际高度
        shareBottomRe.post(new Runnable() {
            @Override
            public void run() {
                shareBottomHeight = shareBottomRe.getMeasuredHeight();
                shareBottomRe.setTranslationY(shareBottomHeight);
                shareBottomRe.setVisibility(View.VISIBLE);
                Logger.debug("shareBottomRe 高度：" + shareBottomHeight);
            }
        });
        Bundle bundle = getIntent().getExtras();
        String title = "";

        if (bundle != null) {
            // getInt returns 0 when "from" is absent, which getShareId treats like any other
            // unmapped value.
            from = bundle.getInt("from");
            showTitleLin = bundle.getBoolean("showTitleLin", true);
            url = bundle.getString("url");
            title = bundle.getString("title");
            forceTitle = bundle.getBoolean("forceTitle", false);

            Logger.debug("传递进来的url：" + url);

            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    try {
                        // 解析到是纯净模式，关闭标题栏
                        String screen = uri.getQueryParameter("screen");
                        if (!StringUtils.isEmpty(screen)) {
                            if (screen.equals("1")) {
                                showTitleLin = false;
                            } else if (screen.equals("2")) {
                                showTitleLin = true;
                            }
                        }
                        // 解析链接携带的标题，若没有标题或强制使用传进来的标题，则用外部传进来的标题
                        String url_title = uri.getQueryParameter("title");
                        if (!StringUtils.isEmpty(url_title)) {
                            if (!forceTitle) {
                                title = url_title;
                                try {
                                    urlHasSetTitle = true;
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            titleTv.setText(StringUtils.nullToEmpty(title));
            type = bundle.getInt("type");
            taskTimerId = bundle.getString("taskTimerId");
            taskid = bundle.getString("taskid");
            leftToClose = bundle.getBoolean("leftToClose", false);
            isShowAD = bundle.getInt("isShowAD");

            if (leftToClose) {
                setLeftIcon(R.mipmap.icon_guanbi);
            }

            // useStr is the JSON of the "use" report that openWebview forwards to a child screen.
            // When it carries an eid, play timing starts now and its ebody id replaces
            // taskTimerId, which must happen before checkTaskTimer builds its keys.
            String useStr = bundle.getString("useStr");
            if (!StringUtils.isEmpty(useStr)) {
                useItem = JsonUtils.fromJson(useStr, EventReportItem
                        .class);
                if (useItem != null && !StringUtils.isEmpty(useItem.getEid())) {
                    startPlayTime = System.currentTimeMillis();
                    if (useItem.getEbody() != null) {
                        taskTimerId = useItem.getEbody().getId();
                    }
                }
            }

            // 推送数据
            pushMsg = (PushMsg) bundle.getSerializable("data");
            if (pushMsg != null && !StringUtils.isEmpty(pushMsg.getId())) {
                pushReport(pushMsg);
            }

            checkTaskTimer();
            if (!showTitleLin) {
                titleWrapperLin.setVisibility(View.GONE);
            }
            // The page is loaded before the bridge is created; with an empty url the screen
            // finishes and device stays null.
            if (!StringUtils.isEmpty(url)) {
                loadUrl();
                initInterface();
            } else {
                ToastUtils.showResText(activity, R.string.data_error_try);
                activity.finish();
            }

            // 原声广告默认显示在底部
            if (isShowAD == 1) {
                Logger.debug("adtype webview 默认展示底部原生广告");
                Analytics.logEventBlock(10093, bundle1 -> bundle1.putString("code",
                        "AD_POSITION_H5_GAME_NATIVE"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNativeAd("AD_POSITION_GAME_BOTTOM_NATIVE");
                    }
                }, 150);
            }

        } else {
            ToastUtils.showResText(activity, R.string.data_error_try);
            activity.finish();
        }
    }


    /**
     * Filled only from the useStr extra; doDestroy reads it again to log the play duration.
     */
    private EventReportItem useItem;

    /**
     * 开启任务计时器
     */
    private void checkTaskTimer() {
        if (TextUtils.isEmpty(taskTimerId)) {
            return;
        }
        String field = "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() +
                " " + taskTimerId;
        // 防止跨天了，当天的时间没有清空
        String doToday = "TIME_GAME_TIME_TASK_DO" + taskTimerId;
        long lastDoTime = (long) l_2.k().t
                (doToday, 0L);
        if (!ClickUtils.isToday(lastDoTime)) {
            l_2.k().C(field, 0L);
        }

        l_2.k().C(doToday, System.currentTimeMillis());

        long watchTimeAll = (long) l_2.k().t(field, 0L);
        new ActivityTimerTask(this, null, field).setWatchTimeAll
                (watchTimeAll);
    }

    /**
     * 启动每日签到
     *
     * @param day
     */
    private void checkIn(String day) {
        showProDialogCancel();
        ApiClient.checkIn(activity, new
                HttpClient.SignedParamsCallback<CheckinResponse>() {
                    @Override
                    public void onFailure(int code, String msg,
                                       CheckinResponse checkinResponse) {
                        disProDialog();
                        device.sendCheckInResult(code);
                        if (code == 200500) {
                            l_2.k().E(UserPrefs.getUserId() +
                                            "HOME_CHECKIN_DAILY",
                                    day);
                            CheckinDialog dialog = CheckinDialog.show((BaseActivity)
                                            activity, new CheckinDialog
                                            .OnClickGoListener() {
                                        @Override
                                        public void onGo() {
                                            activity.finish();
                                        }

                                        @Override
                                        public void onGoWithAd(String
                                                                     adCoded) {
                                            showRewardAd(adCoded);
                                        }
                                    }, null
                            );
                            getCheckinList(dialog);
                        } else {
                            ToastUtils.showBottomText(activity,
                                    msg);
                        }
                    }

                    @Override
                    public void onSuccess(CheckinResponse checkinResponse) {
                        disProDialog();
                        CheckinResponse response = checkinResponse;
                        l_2.k().E(UserPrefs.getUserId() +
                                        "HOME_CHECKIN_DAILY",
                                day);
                        device.sendCheckInResult(200);
                        if (response != null && response.getData() != null)
                        {
                            if (response.getData().getWithdrawConfig() != null) {
                                TaskManager.instance
                                        .withdrawWithConfig(
                                                ((BaseActivity) activity),
                                                response.getData().getWithdrawConfig()
                                        );
                            }
                        }
                        CheckinDialog dialog = CheckinDialog.show((BaseActivity)
                                        activity, new CheckinDialog
                                        .OnClickGoListener() {
                                    @Override
                                    public void onGo() {
                                        activity.finish();
                                    }

                                    @Override
                                    public void onGoWithAd(String
                                                                 adCoded) {
                                        showRewardAd(adCoded);
                                    }
                                },
                                response != null &&
                                        response.getData() != null ? response.getData() : null
                        );
                        getCheckinList(dialog);
                    }

                    @Override
                    public HashMap<String, Object> addParams(HashMap paramsObject) {
                        return paramsObject;
                    }
                }
        );
    }

    /**
     * Fills an open check-in dialog with the day list; the result is dropped if the screen is
     * destroyed or the dialog has closed, an empty list leaves the dialog as it is, and a failure
     * is ignored.
     */
    private void getCheckinList(CheckinDialog dialog) {
        ApiClient.getSingleDayList(activity, new HttpClient
                .ParamsCallback() {
            @Override
            public void onSuccess(Object response) {
                if (isDestroy) {
                    return;
                }
                if (dialog == null || !dialog.isShow()) {
                    return;
                }
                SingleDayResponse singleDayResponse = (SingleDayResponse)
                        response;
                if (singleDayResponse != null
                        && singleDayResponse.getData() != null) {
                    if (singleDayResponse.getData().size() > 0) {
                        dialog.showData(singleDayResponse.getData());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg,
                               Object errExtData) {
            }

            @Override
            public HttpParams prepareParams(HttpParams
                                                       params) {
                return params;
            }
        });
    }

    /**
     * Forwards a push message to ActivityUtils, which routes on its type; messages without a type
     * are dropped.
     */
    private void dealPushData(PushMsg detailData) {
        if (detailData == null) {
            return;
        }
        if (StringUtils.isEmpty(detailData.getType())) {
            return;
        }
        ActivityUtils.dispatchPushMsg(activity, detailData.getType(),
                detailData);
    }

    /**
     * Kept apart from handler so that onProdialogCancel can clear only the progress timeouts
     * posted here.
     */
    private SafeHandler proHandler = new SafeHandler();

    @Override
    protected void onStartShowprogress() {
        super.onStartShowprogress();
        proHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isProgressShowing()) {
                    ShowModalData showModalData;
                    ShowModalTypeTwoParams showModalTypeTwoParams = JsonUtils.fromJson
                            ("{\"title\":\"<font " +
                                            "color=\\\"#7C4B07\\\"><size value=\\\"19\\\"><strong>Oops!</strong></size></font>\","
                                            +
                                            "\"bgColor\":\"#FDF4C8\",\"desc\":\"Ad failed to load. Please try again later.\",\"btnText\":\"Confirm\"}",
                                    ShowModalTypeTwoParams.class
                            );
                    // If the JSON cannot be parsed, no modal appears and the progress dialog is
                    // left showing.
                    if (showModalTypeTwoParams == null) {
                        return;
                    }
                    showModalData = new ShowModalData("", "2",
                            null, showModalTypeTwoParams, null);

                    SimpleRulesAdPop.Companion.show(WebviewActivity.this,
                            showModalData);
                    disProDialog();
                }
            }
        }, 25 * 1000);
    }

    @Override
    public void onProdialogCancel() {
        super.onProdialogCancel();
        if (proHandler != null) {
            proHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reloads whatever url holds, which shouldOverrideUrlLoading updates for same-host navigation.
     */
    private void loadUrl() {
        if (isDestroy || webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Builds a share from the values the page set on the bridge; the text is shareText, a space
     * and the link, so shareText "Play" with link "L" gives "Play L", and a null shareText is
     * concatenated as the word null.
     */
    public ShareBean getShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.setImgUrl(device.shareImage);
        shareBean.setShareUrl(device.shareLink);
        shareBean.setTitle(device.shareTitle);
        shareBean.setText(device.shareText + " " + shareBean.getShareUrl());
        shareBean.setType(1);
        return shareBean;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The old content of container is cleared before the destroyed check, and a destroyed
        // screen returns with webView created but never attached.
        webView = new WebView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.removeAllViews();
        if (isDestroy || isFinishing()) {
            return;
        }
        container.addView(webView, 0, params);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String strTitle) {
                super.onReceivedTitle(view, strTitle);
                if (isFinishing()) {
                    return;
                }
                // 没有固定标题时，使用网页标题
                if (!forceTitle && !urlHasSetTitle && showTitleLin) {
                    if (titleTv != null && !TextUtils.isEmpty(strTitle)) {
                        titleTv.setText(strTitle);
                    }
                }
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // Several settings are set twice below; the later calls win, so the wide viewport ends up
        // on and built-in zoom controls end up enabled while setSupportZoom(false) stays.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setDatabaseEnabled(true);
        String appCacheDir = activity.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm
                .SINGLE_COLUMN);

        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings
                    .MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String
                    url, boolean
                                                           isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityDestroy()) {
                    return;
                }

                if (webView != null
                        && !webView.getSettings()
                        .getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically
                            (true);
                }
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                finishRefresh();
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap
                                              favicon) {

                super.onPageStarted(view, url, favicon);
            }

            // The SslErrorHandler must be resolved by proceed or cancel: each dialog button
            // resolves it, and releasing the back key cancels the load and dismisses the dialog.
            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler
                                                   sslErrorHandler,
                                           SslError
                                                   error) {
                AlertDialog.Builder sslDialog = new AlertDialog.Builder(activity);
                sslDialog.setMessage(
                        activity.getString(R.string.ssl_fail));
                sslDialog.setPositiveButton(activity
                        .getString(R.string.go_on), (dialog, which)
                        -> {
                    // 继续访问
                    sslErrorHandler.proceed();
                });
                sslDialog.setNegativeButton(activity
                        .getString(R.string.cancel_ssl), (dialog, which)
                        -> {
                    // 取消访问
                    sslErrorHandler.cancel();
                });
                sslDialog.setOnKeyListener((dialog, keyCode, event)
                        -> {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        sslErrorHandler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                sslDialog.create().show();
            }

            // Always returns true, so the WebView never follows a link itself and every navigation
            // goes through one of the branches below. An empty url is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView
                                                            view, String
                                                            url) {
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("intube")) {
                    Uri uri = Uri.parse(url);
                    String factType = uri.getQueryParameter("type");
                    String sourceId = uri.getQueryParameter
                            ("sourceId");
                    String href = uri.getQueryParameter("href");
                    PushMsg data = new PushMsg();
                    data.setType(factType);
                    if (StringUtils.isEmpty(sourceId)) {
                        sourceId = "";
                    }
                    data.setSourceId(sourceId);
                    data.setHref(href);
                    dealPushData(data);
                    return true;
                }
                // A link to another site than the one this screen opened opens outside the app, away
                // from the bridge.
                else if (url.endsWith(".apk")
                        || url.startsWith("whatsapp://")
                        || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    Intent intent;
                    // Any exception, such as no app handling ACTION_VIEW for the url, is swallowed
                    // and the page stays where it is.
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception exception) {
                    }
                } else {
                    // Same-host links are stored in url before loading, so loadUrl after a refresh
                    // reopens the page the user navigated to.
                    WebviewActivity.this.url = url;
                    WebviewActivity.this.webView.loadUrl(url);
                }
                return true;
            }

        });

    }

    /**
     * The bridge gets this activity three times, for its different parameters, plus the handler
     * and the WebView, and is exposed to script under the same "intube" name that
     * shouldOverrideUrlLoading intercepts as a url prefix.
     */
    private void initInterface() {
        myHandler = new SafeHandler
                (msg -> {
                    switch (msg.what) {
                        case 1004: {
                            activity.finish();
                            break;
                        }
                        default:
                            break;
                    }

                    return false;
                });
        device = new JsBridge(this, this, this,
                myHandler, webView);
        webView.addJavascriptInterface(device, "intube");
    }

    /**
     * The refresh listener reloads the page after one second, but refresh is switched off at the
     * end, so the pull gesture does nothing until something enables it again.
     */
    private void initRefresh() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setEnableOverScrollBounce(false);
        mSwipeRefreshLayout.setEnableOverScrollDrag(false);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout ->
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl();
                    }
                }, 1000));
        mSwipeRefreshLayout.setEnableRefresh(false);
    }

    /**
     * The WebView is blanked, removed from its parent and only then destroyed, and the field is
     * set to null so later callbacks skip it. After that the play-duration event is logged, any
     * SimpleRulesAdPop is dismissed and cleared, and every non-empty ad release tag goes back to
     * the manager.
     */
    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (startPlayTime > 0) {
            if (!StringUtils.isEmpty(useItem.getEid())) {
                // eid is parsed as an int, so a non-numeric eid throws NumberFormatException here.
                int eid = Integer.parseInt(useItem.getEid());
                String field = "TIME_GAME_TIME_TASK_TIME" + UserPrefs.getUserId() +
                        " " + taskTimerId;
                // Reads back the same key checkTaskTimer built; the duration is sent in whole
                // seconds, so 95000 ms becomes 95.
                long watchTime = (long) l_2.k().t(field, 0L);
                Analytics.logEventBlock(eid, bundle -> {
                    if (useItem.getEbody() != null) {
                        bundle.putString("code", useItem.getEbody().getId());
                        bundle.putInt("duration", (int) (watchTime / 1000));
                    }
                });
            }
        }
        if (SimpleRulesAdPop.Companion.getInstance() != null) {
            SimpleRulesAdPop.Companion.getInstance().dismiss();
            SimpleRulesAdPop.Companion.setInstance(null);
        }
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

    /**
     * Returns true when the screen is destroyed and false after ending the refresh; onPageFinished
     * ignores the result.
     */
    private boolean finishRefresh() {
        if (isDestroy) {
            return true;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        return false;
    }

    /**
     * The string goes to loadUrl, so script only runs when it is written as a javascript: url.
     */
    @Override
    public void callJs(String jsCode) {
        if (webView != null) {
            webView.loadUrl(jsCode);
        }
    }


    @OnClick({R.id.shareToFacebook, R.id.shareToTwitter,
            R.id.shareToWhatsapp, R.id.shareToMessenger, R.id.copyLink, R.id.leftIcon})
    void OnClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.shareToFacebook:
                performShare("facebook", R.string.cantfind_facebook,
                        false);
                break;
            case R.id.shareToMessenger:
                performShare("messenger", R.string.cantfind_messenger, false);
                break;
            case R.id.shareToTwitter:
                performShare("twitter", R.string.cantfind_twitter,
                        false);
                break;
            case R.id.shareToWhatsapp:
                performShare("whatsapp", R.string.cantfind_whatsapp,
                        false);
                break;
            case R.id.copyLink:
                performShare("copylink", R.string.copy_to_clipboard_fail, true);
                break;
            case R.id.leftIcon:
                if (leftToClose) {
                    activity.finish();
                } else {
                    onBackPressed();
                }
                break;
        }
    }


    /**
     * Share from the bottom panel. device.shareType 1 shares an app invite built by
     * getShareAppBean and 2 shares the page's own content from getShareBean; any other value does
     * nothing after the click event. Copying with type 1 needs an inviter code to build the login
     * url, while type 2 needs a page share link; otherwise the copy failure toast appears.
     */
    @Override
    public void performShare(String shareType, int errMsgId,
                             boolean isCopy) {
        final String shareId = getShareId();
        // 分享第一步 -- 点击
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", getShareId());
            bundle.putString("type", shareType);
            bundle.putInt("gold", 0);
            if (!StringUtils.isEmpty(taskid)) {
                bundle.putString("taskid", taskid);
            }
        });
        if (!isCopy) {
            Platform p = new Platform(shareType);
            boolean isClientValid = p.isClientValid(activity);
            if (isClientValid) {
                // 分享
                int shareType_ = device.shareType;
                if (shareType_ == 1) {
                    ShareBean shareAppBean = getShareAppBean(shareType,
                            shareId);
                    DialogUtils.share(WebviewActivity.this,
                            p, shareAppBean);
                } else if (shareType_ == 2) {
                    DialogUtils.share(WebviewActivity.this,
                            p, getShareBean());
                }
            } else {
                ToastUtils.showResText(activity, errMsgId);
            }
        } else {
            int shareType_ = device.shareType;
            if (shareType_ == 1) {
                if (!StringUtils.isEmpty(UserPrefs
                        .getInviterCode())) {
                    String url = UserPrefs.buildLoginUrl("copylink",
                            shareId);
                    StringUtils.copyToClipboard(url, activity);
                    ToastUtils.showResText(activity, R
                            .string.copy_to_clipboard);
                } else {
                    ToastUtils.showResText(activity, R
                            .string.copy_to_clipboard_fail);
                }
            } else if (shareType_ == 2) {
                if (!StringUtils
                        .isEmpty(device.shareLink)) {
                    StringUtils.copyToClipboard(
                            device.shareLink, activity);
                    ToastUtils.showResText(activity, R
                            .string.copy_to_clipboard);
                } else {
                    ToastUtils.showResText(activity, R
                            .string.copy_to_clipboard_fail);
                }
            }
        }
    }

    /**
     * Maps from onto the share id used in analytics and share building; unmapped values give "".
     */
    private String getShareId() {
        String shareId = "";
        if (from == 1) {
            shareId = "in_30027";
        } else if (from == 2) {
            shareId = "in_30029";
        } else if (from == 3) {
            shareId = "in_10013";
        } else if (from == 4) {
            shareId = "in_40031";
        }
        return shareId;
    }

    /**
     * Share asked for by the page with its own ShareBean. "copylink" copies the bean's url without
     * checking the client; for other types a missing client shows a type-specific message, and
     * types not listed in the switch fall back to R.string.share.
     */
    @Override
    public void performShare(String shareType, ShareBean shareBean) {
        // 分享第一步 -- 点击
        Analytics.logEventBlock(10003, bundle -> {
            bundle.putString("shareid", getShareId());
            bundle.putString("type", shareType);
            bundle.putInt("gold", 0);
            if (!StringUtils.isEmpty(taskid)) {
                bundle.putString("taskid", taskid);
            }
        });
        if (shareType.equals("copylink")) {
            StringUtils.copyToClipboard(shareBean.getShareUrl(),
                    activity);
            ToastUtils.showResText(activity, R.string.copy_success);
        } else {
            Platform p = new Platform(shareType);
            boolean isClientValid = p.isClientValid(activity);
            if (isClientValid) {
                // 分享
                DialogUtils.share(WebviewActivity.this, p,
                        shareBean);
            } else {
                int errMsgId = R.string.share;
                switch (shareType) {
                    case "facebook":
                        errMsgId = R.string.cantfind_facebook;
                        break;
                    case "messenger":
                        errMsgId = R.string.cantfind_messenger;
                        break;
                    case "whatsapp":
                        errMsgId = R.string.cantfind_whatsapp;
                        break;
                    default:
                        break;
                }
                ToastUtils.showResText(activity, errMsgId);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The first resume is skipped and later resumes send event 2 to the page; together with 1 from
     * onPause and 3 from leaving in onBackPressed, the page can track foreground state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dealLogin = 0;
        if (firstIn) {
            firstIn = false;
        } else {
            if (device != null) {
                device.sendAppEventMessage(2);
            }
        }
    }

    boolean firstIn = true;

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("adtype WebviewActivity onStop");
    }

    /**
     * The page is notified before super.onPause runs, and any progress dialog is closed when the
     * screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        if (device != null) {
            device.sendAppEventMessage(1);
        }
        super.onPause();
        disProDialog();
    }

    /**
     * Back steps through web history while it can. At the root, a screen whose page supplied
     * loginOutTipsData logs an event and shows GameCloseTipsPop and stays open; otherwise the page
     * gets event 3 and the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (!isDestroy && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (loginOutTipsData != null) {
                Analytics.logEventBlock(30050, bundle -> {
                    if (!TextUtils.isEmpty(taskid)) {
                        bundle.putString("taskid", taskid);
                        TaskManager instance = TaskManager.instance;
                        TasksItem item = instance.findTaskById(taskid);
                        if (item != null) {
                            bundle.putString("code", String.valueOf(item.getType()));
                            bundle.putString("group", String.valueOf(item.getGroup()));
                        }
                    }
                });
                GameCloseTipsPop.Companion.show(this, loginOutTipsData, TaskManager.instance.findTaskById(taskid));
            } else {
                if (device != null) {
                    device.sendAppEventMessage(3);
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * Delivered on the main thread. LOGIN_SUCCESS resumes a check-in only while dealLogin is 1 and
     * the user's login type is typeTwo, and it compares today's yyyy-MM-dd string with the value
     * l_2 returns for the user-keyed check-in key, so a day already checked in is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action) {
        if (!StringUtils.isEmpty(action)) {
            switch (action) {
                case "LOGIN_SUCCESS":
                    // 从签到跳转登录成功后，当天未签到则继续签到
                {
                    if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                        return;
                    }
                    String dateNow = ClickUtils.formatDate(System
                            .currentTimeMillis(), "yyyy-MM-dd");
                    String dateLast = l_2.k().v(UserPrefs.getUserId() +
                            "HOME_CHECKIN_DAILY", "");
                    if (dealLogin == 1) {
                        dealLogin = 0;
                        if (!dateNow.equals(dateLast)) {
                            checkIn(dateNow);
                        }
                    }
                    break;
                }
                // Both interstitial outcomes close the progress dialog and clear
                // canShowInterstitialNativeAd.
                case "WEBVIEW_INSTITIALAD_SHOW_FAIL":
                    disProDialog();
                    canShowInterstitialNativeAd = false;
                    break;

                case "WEBVIEW_INSTITIALAD_SHOW_SUCCESS":
                    canShowInterstitialNativeAd = false;
                    disProDialog();
                    Logger.debug("adtype 插屏广告展示成功");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("adtype WebviewActivity onDestroy");
        super.onDestroy();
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
     * Closes the screen only after a parsed non-empty value has been posted as an IFSCMessage on
     * the default EventBus; empty or unparsable data leaves the page open.
     */
    @Override
    public void postIFSC(String data) {
        if (!StringUtils.isEmpty(data)) {
            H5PostIFSCData detailData = JsonUtils.fromJson(data, H5PostIFSCData.class);
            if (detailData != null) {
                if (!StringUtils.isEmpty(detailData.getValue())) {
                    IFSCMessage event = new IFSCMessage();
                    event.setCode(detailData.getValue());
                    EventBus.getDefault().post(event);
                    activity.finish();
                }
            }
        }

    }

    /**
     * 打开新的webview页面
     */
    @Override
    public void openWebview(String title, String page, String eventParams) {
        String useStr = "";
        int isShowAD_ = 0;
        if (!StringUtils.isEmpty(eventParams)) {
            EventReportParams eventReportParams =
                    JsonUtils.fromJson
                            (eventParams, EventReportParams.class);
            // 上报
            if (eventReportParams != null) {
                if (eventReportParams != null && eventReportParams.getEventReport() != null && eventReportParams.getEventReport().getClick() != null) {
                    EventReportItem clickItem = eventReportParams.getEventReport().getClick();
                    if (!StringUtils.isEmpty(clickItem.getEid())) {
                        Analytics.logEventBlock(Integer.parseInt(clickItem.getEid()), bundle -> {
                            if (clickItem.getEbody() != null) {
                                bundle.putString("code", clickItem.getEbody().getId());
                                bundle.putString("type", clickItem.getEbody().getType());
                            }
                        });
                    }
                }

                // The child's ad flag comes only from eventParams, so without it isShowAD_ stays 0
                // and no bottom ad is requested.
                isShowAD_ = eventReportParams.getIsShowAD();
                if (eventReportParams != null && eventReportParams.getEventReport() != null && eventReportParams.getEventReport().getUse() != null) {
                    useStr = JsonUtils.toJson(eventReportParams.getEventReport()
                            .getUse());
                }
            }
        }
        // 判断当前的URL是否需要拦截
        if (ActivityUtils.shouldInterceptUrl(activity, page)) {
            return;
        }
        Logger.debug("webview 打开新页面参数：" + eventParams);
        Bundle bundle = new Bundle();
        bundle.putString("url", page);
        bundle.putString("title", TextUtils.isEmpty(title) ? "" : title);
        bundle.putBoolean("forceTitle", true);
        if (!StringUtils.isEmpty(useStr)) {
            bundle.putString("useStr", useStr);
        }
        bundle.putInt("isShowAD", isShowAD_);
        bundle.putBoolean("leftToClose", true);
        ActivityUtils.startActivityWithBundle(activity,
                WebviewActivity.class, bundle);
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void closeMe() {
        activity.finish();
    }

    /**
     * 隐藏底部分享栏
     */
    @Override
    public void closeShare() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Float.valueOf("" + animation.getAnimatedValue());
                int translationY = (int) (shareBottomHeight * (1.0f - value));
                shareBottomRe.setTranslationY(translationY);
            }
        });
        animator.setTarget(this);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 显示底部分享栏
     */
    @Override
    public void showShare() {
        if (device.shareType == 2) {
            shareCoinsTv.setText(R.string.ask_friends);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = Float.valueOf("" + animation.getAnimatedValue());
                int translationY = (int) (shareBottomHeight * (1.0f - value));
                shareBottomRe.setTranslationY(translationY);
            }
        });
        animator.setTarget(this);
        animator.setDuration(100);
        animator.start();
    }


    // 判断用户是否是登陆状态，如果用户未登录状态，则跳转到登录页面
    @Override
    public void checkin() {
        if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
            //跳转到登录
            dealLogin = 1;
            ActivityUtils.startActivity(activity, NewLoginActivity.class);
        } else {
            String dateNow = ClickUtils.formatDate(System
                    .currentTimeMillis(), "yyyy-MM-dd");
            checkIn(dateNow);
        }
    }

    /**
     * Acts only on AD_POSITION_GAME_BOTTOM_NATIVE: it loads the AD_POSITION_H5_GAME_NATIVE
     * position and renders under the passed code into adFramelayout. onAdResult is handled here as
     * the no-ad path and hides the slot.
     */
    @Override
    public void playNativeAd(String code) {
        if (code.equals("AD_POSITION_GAME_BOTTOM_NATIVE")) {
            Logger.debug("刷新广告");
            MultiPriceAdManager2.getInstance().showAd(activity,
                    "AD_POSITION_H5_GAME_NATIVE", new MultiPriceAdListener() {
                        @Override
                        public Context getContext() {
                            return activity;
                        }

                        @Override
                        public void onAdResult(boolean z) {
                            if (isActivityDestroy()) {
                                return;
                            }
                            if (adFramelayout.getVisibility() == View.VISIBLE) {
                                adFramelayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                            if (isActivityDestroy()) {
                                return;
                            }

                            // 底部原生广告需要按屏幕宽度留出占位
                            if (isShowAD == 1) {
                                holderView.setVisibility(View.VISIBLE);
                                int screenWidth = ScreenUtils.getScreenWidth();
                                LinearLayout.LayoutParams layoutParams = new
                                        LinearLayout.LayoutParams(screenWidth,
                                        (int) (screenWidth * 114.0f / 360.0f)
                                );
                                holderView.setLayoutParams(layoutParams);
                            }
                            adFramelayout.removeAllViews();
                            // The previous bottom ad's tag is returned before a new UUID replaces
                            // it, so only one tag per slot is held at a time.
                            if (!StringUtils.isEmpty(tagForRelease)) {
                                MultiPriceAdManager2.getInstance().resetPosition(tagForRelease);
                            }
                            tagForRelease = UUID.randomUUID().toString();
                            MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(activity,
                                    "AD_POSITION_H5_GAME_NATIVE");
                            if (item != null) {
                                item.setTagForRelease(tagForRelease);
                            }
                            MultiPriceAdManager2.getInstance().directShowAdWithoutHolder
                                    (activity,
                                            code,
                                            adFramelayout,
                                            item, new AdCallback2() {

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
                                                    // The slot is hidden only if nothing was rendered
                                                    // into it.
                                                    if (adFramelayout.getVisibility() ==
                                                            View.VISIBLE && adFramelayout.getChildCount() == 0) {
                                                        adFramelayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                        }
                    });
        }
    }


    /**
     * Used by the check-in dialog; fromJs is false, so results go through the per-code branches in
     * the full showRewardAd rather than sendPlayAdResultDetailed.
     */
    private void showRewardAd(String debug) {
        showRewardAd(debug, false, "", "");
    }

    /**
     * Clears and hides the top (1) or lower (2) active ad frame; other positions are ignored.
     */
    @Override
    public void hideAd(int position) {
        if (position == 1) {
            activeFramelayout1.removeAllViews();
            activeFramelayout1.setVisibility(View.GONE);
        } else if (position == 2) {
            activeFramelayout2.removeAllViews();
            activeFramelayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Set true when a picture or video interstitial starts and false on either EventBus
     * interstitial outcome.
     */
    private boolean canShowInterstitialNativeAd = true;

    /**
     * H5 请求展示广告
     */
    @Override
    public void showAdV2(String playAdType, String playAdDisplayMode,
                     String adCode, PlayAdParams adParams) {
        Logger.debug("adtype showAdV2 from:" + playAdType
                + " type:" + playAdDisplayMode + " adCode:" + adCode + " adParams:" + (adParams != null ? JsonUtils.toJson(adParams) : ""));
        switch (playAdDisplayMode) {

            case "1":
                showActiveNativeAd(adParams != null ? adParams.getPosition() : 1, playAdType, playAdDisplayMode, adCode);
                break;
            case "2":
                playVideoGetMore(adCode, true, playAdType, playAdDisplayMode);
                break;
            case "3":
                playInterstitialPictureAd(adCode, true, playAdType, playAdDisplayMode);
                break;
            case "4":
                showInterstitialNativeAd(adCode, playAdType, playAdDisplayMode);
                break;
            case "5":
                playInterstitialVideoAd(adCode, true, playAdType, playAdDisplayMode);
                break;
        }
        Analytics.logEventBlock(10092, bundle -> bundle.putString("code", adCode));
    }

    @Override
    public void playVideoGetMore(String code, boolean fromJs, String playAdType, String playAdDisplayMode) {
        showRewardAd(code, fromJs, playAdType, playAdDisplayMode);
    }

    /**
     * 动态广告
     *
     * @param position
     * @param playAdType
     * @param playAdDisplayMode
     * @param adCode
     */
    public void showActiveNativeAd(int position, String playAdType, String playAdDisplayMode, String adCode) {
        if (activeFramelayout1 == null || activeFramelayout2 == null) {
            return;
        }
        Logger.debug("刷新广告");
        int positionFrame = position;
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity,
                adCode,
                true,
                new MultiPriceAdListener() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void onAdResult(boolean z) {
                        if (isActivityDestroy()) {
                            return;
                        }
                        JsBridge jsBridge = device;
                        if (jsBridge != null) {
                            // 加载失败 不做别的业务处理
                            jsBridge.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                        }
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                        if (isActivityDestroy()) {
                            return;
                        }
                        // This local shadows the field of the same name, so the bottom ad's tag is
                        // left untouched here.
                        String tagForRelease = "";
                        if (positionFrame == 1) {
                            if (!StringUtils.isEmpty(tagForRelease1)) {
                                MultiPriceAdManager2.getInstance().resetPosition(tagForRelease1);
                            }
                            tagForRelease1 = UUID.randomUUID().toString();
                            tagForRelease = tagForRelease1;
                        } else if (positionFrame == 2) {
                            if (!StringUtils.isEmpty(tagForRelease2)) {
                                MultiPriceAdManager2.getInstance().resetPosition(tagForRelease2);
                            }
                            tagForRelease2 = UUID.randomUUID().toString();
                            tagForRelease = tagForRelease2;
                        }
                        MPAdItem stub = MultiPriceAdManager2.getInstance().getAdItemFor(activity, adCode, true);
                        if (stub != null) {
                            stub.setTagForRelease(tagForRelease);
                        }
                        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder
                                (activity,
                                        "AD_POSITION_TURNTABLE_NATIVE_PRI",
                                        positionFrame == 1 ? activeFramelayout1 : activeFramelayout2,
                                        stub, new AdCallback2() {

                                            @Override
                                            public void onSuccess() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }
                                                ((positionFrame == 1 ? activeFramelayout1 : activeFramelayout2)).setVisibility(View.VISIBLE);
                                                JsBridge jsBridge = device;
                                                if (jsBridge != null) {
                                                    jsBridge.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                                    Logger.debug("adtype wheel " + (positionFrame == 1 ? "顶部" : "底部") + "原生 " + adCode + " 回调h5 " + 200);
                                                }
                                            }

                                            @Override
                                            public void onFail() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }
                                                if (device != null) {
                                                    device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                                    Logger.debug("adtype wheel " + (positionFrame == 1 ? "顶部" : "底部") + "原生 " + adCode + " 回调h5 " + 400);
                                                }
                                            }
                                        });
                    }
                });
    }

    /**
     * 原生实现的插屏广告
     */
    @Override
    public void showInterstitialNativeAd(String adCode, String playAdType, String playAdDisplayMode) {
        // 广告位不填的情况下，使用默认的原生广告位
        String finalAdCode = !StringUtils.isEmpty(adCode) ? adCode : "AD_POSITION_WHEEL_NATIVE";
        if (MultiPriceAdManager2.getInstance().isTierAvailable(finalAdCode, 0)) {
            if (SimpleRulesAdPop.Companion.getInstance() != null) {
                SimpleRulesAdPop.Companion.getInstance().dismiss();
                SimpleRulesAdPop.Companion.setInstance(null);
            }
            MPAdItem stub = MultiPriceAdManager2.getInstance().getAdItemFor(activity, finalAdCode, !StringUtils.isEmpty(adCode));
            if (stub != null) {
                stub.setTagForRelease(UUID.randomUUID().toString());
            }
            // 如果缓存池有原生的 直接展示
            InterstitialAdDialog.show(activity, "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE", stub,
                    new AdCallback2() {
                        @Override
                        public void onFail() {
                            if (device != null) {
                                device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                Logger.debug("adtype wheel 原生实现的插屏1 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 " + 400);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (device != null) {
                                device.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                Logger.debug("adtype wheel 原生实现的插屏1 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 " + 200);
                            }
                        }
                    });
        } else {
            // The progress dialog is shown before the destroyed check, so a destroyed screen
            // returns with it still open.
            showProDialogCancel();
            if (isActivityDestroy()) {
                Logger.debug("adtype 页面已关闭 不展示广告 1");
                return;
            }
            MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, finalAdCode,
                    !StringUtils.isEmpty(adCode),
                    new MultiPriceAdListener() {
                        @Override
                        public Context getContext() {
                            return activity;
                        }

                        @Override
                        public void onAdResult(boolean z) {
                            if (isActivityDestroy()) {
                                return;
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityDestroy()) {
                                        return;
                                    }
                                    disProDialog();
                                    if (device != null) {
                                        device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                        Logger.debug("adtype wheel 原生实现的插屏2 下载 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 " + 400);
                                    }
                                }
                            }, 250);
                        }

                        @Override
                        public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityDestroy()) {
                                        return;
                                    }
                                    disProDialog();
                                    MPAdItem stub = MultiPriceAdManager2.getInstance().getAdItemFor(activity, finalAdCode, !StringUtils.isEmpty(adCode));
                                    if (stub != null) {
                                        stub.setTagForRelease(UUID.randomUUID().toString());
                                    }
                                    InterstitialAdDialog.show(activity,
                                            "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE", stub,
                                            new AdCallback2() {
                                                @Override
                                                public void onFail() {
                                                    if (device != null) {
                                                        device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                                        Logger.debug("adtype wheel 原生实现的插屏2 展示 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 " + 400);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    if (device != null) {
                                                        device.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                                        Logger.debug("adtype wheel 原生实现的插屏2 " + "AD_POSITION_TURNTABLE_INTERSTITIAL_NATIVE" + " 回调h5 " + 200);
                                                    }
                                                }
                                            });
                                }
                            }, 250);
                        }
                    });
        }
    }

    /**
     * 大图插屏广告
     *
     * @param playAdType
     * @param playAdDisplayMode
     */
    public void playInterstitialPictureAd(String code, boolean fromJs, String playAdType, String playAdDisplayMode) {
        canShowInterstitialNativeAd = true;
        showProDialogCancel();
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, code, true, new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdResult(boolean z) {
                if (isActivityDestroy()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroy()) {
                            return;
                        }
                        disProDialog();
                        // 拉取失败的情况下，播放兜底原生插屏
                        Logger.debug("adtype 插屏图片拉取失败，播放兜底插屏原生 2");
                        showInterstitialNativeAd("", playAdType, playAdDisplayMode);
                    }
                }, 250);
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                if (isActivityDestroy()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroy()) {
                            return;
                        }
                        disProDialog();
                        MPAdItem stub = MultiPriceAdManager2.getInstance().getAdItemFor(activity, code, true);
                        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder
                                (activity,
                                        code,
                                        null,
                                        stub, new AdCallback2() {

                                            @Override
                                            public void onSuccess() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }

                                                if (device != null) {
                                                    device.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                                    Logger.debug("adtype wheel 插屏图片 " + code + " 回调h5 " +
                                                            200);
                                                }
                                            }

                                            @Override
                                            public void onFail() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }

                                                Logger.debug("adtype 插屏图片展示失败，播放兜底插屏原生 1");
                                                showInterstitialNativeAd("", playAdType, playAdDisplayMode);
                                            }
                                        });
                    }
                }, 250);
            }
        });
    }

    /**
     * 插屏视频广告
     *
     * @param playAdType
     * @param playAdDisplayMode
     */
    public void playInterstitialVideoAd(String code, boolean fromJs, String playAdType, String playAdDisplayMode) {
        canShowInterstitialNativeAd = true;
        showProDialogCancel();
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity, code, true, new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdResult(boolean z) {
                Logger.debug("adtype 插屏视频 展示的地方得到回调1 onLoadFail " + code + " isActivityDestroy():" + isActivityDestroy());
                if (isActivityDestroy()) {
                    return;
                }
                Logger.debug("adtype 插屏视频 展示的地方得到回调2 onLoadFail " + code);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("adtype 插屏视频 展示的地方得到回调3 onLoadFail " + code);
                        if (isActivityDestroy()) {
                            return;
                        }
                        Logger.debug("adtype 插屏视频 展示的地方得到回调4 onLoadFail " + code);
                        disProDialog();
                        // 拉取失败的情况下，播放兜底原生插屏
                        Logger.debug("adtype 插屏视频拉取失败，播放兜底插屏原生 2");
                        showInterstitialNativeAd("", playAdType, playAdDisplayMode);
                    }
                }, 250);
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                Logger.debug("adtype 插屏视频 展示的地方得到回调1 onLoaded " + code + " isActivityDestroy():" + isActivityDestroy());
                if (isActivityDestroy()) {
                    return;
                }
                Logger.debug("adtype 插屏视频 展示的地方得到回调2 onLoaded " + code + " isActivityDestroy():" + isActivityDestroy());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("adtype 插屏视频 展示的地方得到回调3 onLoaded " + code + " isActivityDestroy():" + isActivityDestroy());
                        if (isActivityDestroy()) {
                            return;
                        }
                        Logger.debug("adtype 插屏视频 展示的地方得到回调4 onLoaded " + code + " isActivityDestroy():" + isActivityDestroy());
                        disProDialog();
                        MPAdItem stub = MultiPriceAdManager2.getInstance().getAdItemFor(activity, code, true);
                        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder
                                (activity,
                                        code,
                                        null,
                                        stub, new AdCallback2() {

                                            @Override
                                            public void onSuccess() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }
                                                if (device != null) {
                                                    device.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                                    Logger.debug("adtype wheel 插屏视频 " + code + " 回调h5 " +
                                                            200);
                                                }
                                            }

                                            @Override
                                            public void onFail() {
                                                if (isActivityDestroy()) {
                                                    return;
                                                }
                                                Logger.debug("adtype 插屏视频展示失败，播放兜底插屏原生 1");
                                                showInterstitialNativeAd("", playAdType, playAdDisplayMode);
                                            }
                                        });
                    }
                }, 250);
            }
        });
    }

    /**
     * The show callback is registered on the manager before loading and compares against the code
     * as passed in, because the non-page remap below changes only the code that is loaded. Result
     * 1 reports success and 2 failure: page requests get 200 or 400, while the two turntable and
     * game codes get 200 or 20001 through sendPlayAdResult. The check-in profit code doubles coins
     * on success only. Other results are ignored.
     */
    private void showRewardAd(String code, boolean fromJs, String playAdType, String playAdDisplayMode) {
        showProDialogCancel();
        final String finalAdCode = code;
        MultiPriceAdManager2.getInstance().setShowCallback(
                new ShowResultCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            if (fromJs) {
                                if (device != null) {
                                    device.sendPlayAdResultDetailed(200, playAdType, playAdDisplayMode);
                                    Logger.debug("adtype wheel 激励视频 " + finalAdCode + " 回调h5 " +
                                            200);
                                }
                            } else {
                                if (finalAdCode.equals("AD_POSITION_TURNTABLE_MORE_PROFIT")
                                        || finalAdCode.equals("AD_POSITION_GAME_EXCITATION_VIDEO")
                                ) {
                                    device.sendPlayAdResult(200);
                                    Logger.debug("adtype " + finalAdCode + " 回调h5 playAdCallback " +
                                            200);

                                } else if (finalAdCode.equals("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO")) {
                                    periodDoubleCoin("checkin");
                                }
                            }
                        } else if (result == 2) {
                            if (fromJs) {
                                if (device != null) {
                                    device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                    Logger.debug("adtype wheel 激励视频 " + finalAdCode + " 回调h5 " +
                                            400);
                                }
                            } else {
                                if (finalAdCode.equals("AD_POSITION_TURNTABLE_MORE_PROFIT")
                                        || finalAdCode.equals("AD_POSITION_GAME_EXCITATION_VIDEO")
                                ) {
                                    device.sendPlayAdResult(20001);
                                    Logger.debug("adtype " + finalAdCode + " 回调h5 playAdCallback " +
                                            20001);
                                }
                            }
                        }
                    }
                }
        );
        // For example AD_POSITION_TURNTABLE_MORE_PROFIT loads AD_POSITION_WHEEL_REWARD_VIDEO,
        // while the callback still matches the original name.
        if (!fromJs) {
            if (code.equals("AD_POSITION_TURNTABLE_MORE_PROFIT")) {
                code = "AD_POSITION_WHEEL_REWARD_VIDEO";
            } else if (code.equals("AD_POSITION_GAME_EXCITATION_VIDEO")) {
                code = "AD_POSITION_H5_GAME_REWARD_VIDEO";
            }
        }
        final String finalAdCode1 = code;
        performShowRewardAd(finalAdCode1, fromJs, playAdType, playAdDisplayMode);
    }


    /**
     * Loads the reward ad and, 250 ms after the load completes, shows it without a container. Only
     * page requests hear about load or show failures here; success is reported through the
     * callback set in showRewardAd.
     */
    private void performShowRewardAd(String code, boolean fromJs, String playAdType, String playAdDisplayMode) {
        MultiPriceAdManager2.getInstance().showAdWithPositionFlag(activity,
                code, fromJs, new MultiPriceAdListener() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    public void onAdResult(boolean z) {
                        if (isActivityDestroy()) {
                            return;
                        }
                        handler.postDelayed
                                (new Runnable() {
                                     @Override
                                     public void run() {
                                         if (isActivityDestroy()) {
                                             return;
                                         }
                                         disProDialog();
                                         if (fromJs) {
                                             if (device != null) {
                                                 device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                                 Logger.debug("adtype wheel 激励视频 " + code + " 回调h5 " +
                                                         400);
                                             }
                                         }
                                     }
                                 },
                                        250
                                );
                    }

                    @Override
                    public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> dataMap) {
                        // When ads arrive after the screen is destroyed, nothing is shown; the
                        // posted runnable checks again and finds the screen still destroyed.
                        if (isActivityDestroy()) {
                            Logger.debug("adtype 页面已关闭 不展示广告 4");
                            handler.postDelayed
                                    (new Runnable() {
                                         @Override
                                         public void run() {
                                             if (isActivityDestroy()) {
                                                 Logger.debug("adtype 页面已关闭 不展示广告 5");
                                                 return;
                                             }
                                             disProDialog();
                                         }
                                     },
                                            250
                                    );
                            return;
                        }
                        handler.postDelayed
                                (new Runnable() {
                                     @Override
                                     public void run() {
                                         if (isActivityDestroy()) {
                                             Logger.debug("adtype 页面已关闭 不展示广告 3");
                                             return;
                                         }
                                         disProDialog();
                                         MPAdItem stub =
                                                 MultiPriceAdManager2.getInstance().getAdItemFor
                                                         (activity,
                                                                 code,
                                                                 fromJs
                                                         );

                                         MultiPriceAdManager2.getInstance()
                                                 .directShowAdWithoutHolder
                                                         (activity,
                                                                 code,
                                                                 null,
                                                                 stub,
                                                                 new
                                                                         AdCallback2() {

                                                                             @Override
                                                                             public void onFail
                                                                                     () {
                                                                                 if
                                                                                 (isActivityDestroy
                                                                                         ()) {
                                                                                     return;
                                                                                 }
                                                                                 if (fromJs) {
                                                                                     if (device != null) {
                                                                                         device.sendPlayAdResultDetailed(400, playAdType, playAdDisplayMode);
                                                                                         Logger.debug("adtype wheel 激励视频 " + code + " 回调h5 400");
                                                                                     }
                                                                                 }
                                                                             }

                                                                             @Override
                                                                             public void onSuccess() {
                                                                                 if (isActivityDestroy()) {
                                                                                 }
                                                                             }
                                                                         }
                                                         );
                                     }
                                 },
                                        250
                                );
                    }
                }
        );
    }

}
