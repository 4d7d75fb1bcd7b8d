/*
 * Hosts the main screen: it adds MainFragment, routes push and scheme extras, starts the ad SDK,
 * pauses and resumes video playback, and reacts to string and typed EventBus messages. Launch
 * extras go through dealBundle from initViews, and later intents go through it from onNewIntent.
 * onCreate stops early on devices that DeviceInfo rejects; otherwise it starts the ad SDK, whose
 * init callback preloads ads, and adds the fragment when there is no saved state. onPause and
 * onResume share the static rePlay flag to restart only the players that were playing. Floating
 * tips, the back-to-exit timer and the APK install flow keep their state in instance fields that
 * the event handlers update.
 */
package com.vallaria.taptop.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.n;
import com.blankj.utilcode.util.r0;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lxj.xpopup.core.BasePopupView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.SchemeType;
import com.vallaria.taptop.model.SourceBranchRequest;
import com.vallaria.taptop.model.msg.MainReloadRewardAd;
import com.vallaria.taptop.model.msg.OpenDetailWhenMainactivityOnNewIntent;
import com.vallaria.taptop.model.msg.ShowHomeBanner;
import com.vallaria.taptop.model.msg.ShowTaskListPopMsg;
import com.vallaria.taptop.model.msg.StartTimerTaskRunMsg;
import com.vallaria.taptop.model.msg.TaskLoginWithdrawMsg;
import com.vallaria.taptop.model.response.AccountStatusResponse;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.MemberInfoResponse;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.SoundEffectPlayer;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.dialog.NewTasklistPopDialog;
import com.vallaria.taptop.ui.tools.dialog.TasklistPopDialog;
import com.vallaria.taptop.ui.tools.pop.GuideBackMoneyPop;
import com.vallaria.taptop.ui.tools.pop.GuideKYCInfoPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.ui.tools.timer.MainActivityTimerTask;
import com.vallaria.taptop.ui.tools.timer.TimerRewardHolder;
import com.vallaria.taptop.ui.tools.timer.VideoTimerTask;
import com.vallaria.taptop.utils.multipricead.InitListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.util.ActivityStackManager;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.DeviceInfo;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@KeepAnnotation
public class MainActivity extends BaseActivity {

    /**
     * Request code used when opening the unknown-sources settings screen; this class does not
     * branch on it in onActivityResult, and the permission is rechecked in onResume instead.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 259;
    /**
     * The delayed runnable sets this after the unknown-sources settings screen is opened, and onResume
     * consumes it once.
     */
    private boolean toSetInstallApkPermission = false;

    /**
     * Latest push payload read from the "data" extra by dealBundle.
     */
    private PushMsg pushMsg;

    /**
     * Extras of the most recent intent; onNewIntent replaces it, and initContent passes it to the
     * fragment as its arguments.
     */
    Bundle bundle;
    private MainFragment mainFragment;
    private ArrayList<VideoItem> backVideoList;

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;

    Toast toast;

    /**
     * Created on the first call to getAliListPlayer with this activity as context, then reused.
     */
    private AliListPlayer aliListPlayer;

    /**
     * Set by dealBundle for push type "1"; initContent hands it to the fragment and then clears
     * it, so a later initContent call does not reopen the detail.
     */
    private boolean showDetail = false;
    /**
     * Makes the first onResume return before the playback restart and the connectivity event; the
     * install-permission check above that return still runs.
     */
    private boolean isFirstIn=true;

    /**
     * A non-null Serializable under "data" takes the push branch; otherwise the "page" string is
     * mapped to a SchemeType. For example {page: "exchange"} gives TYPE_EXCHANGE and a jump, while
     * {page: "other"} or no page stays TYPE_UNSET and nothing happens. A null bundle returns at
     * once.
     */
    private void dealBundle(Bundle bundle, boolean isOnNewIntent) {
        if (bundle == null) {
            return;
        }
        Bundle schemeBundle = bundle;
        if (schemeBundle.getSerializable("data") != null) {
            Logger.debug("scheme 取data");
            pushMsg = (PushMsg) schemeBundle.getSerializable("data");
            String pushtype = pushMsg.getType();
            // Runs for every push, whether the activity was just created or already running.
            ActivityUtils.handlePush(activity, pushtype, pushMsg);

            if (TextUtils.equals(pushtype, "1")) {
                showDetail = true;
            }

            // When the activity is already running, its fragment already exists and will not read
            // showDetail, so the request is forwarded as EventBus messages instead and reported
            // through pushReport.
            if (isOnNewIntent) {
                if (TextUtils.equals(pushtype, "21")) {//推送任务列表页面
                    EventBus.getDefault().post("HOME_SELECT_MAKEMONEY");
                    pushReport(pushMsg);
                }
                if (TextUtils.equals(pushtype, "1")) {
                    OpenDetailWhenMainactivityOnNewIntent msg = new OpenDetailWhenMainactivityOnNewIntent();
                    msg.setPushMsg(pushMsg);
                    EventBus.getDefault().post(msg);
                    pushReport(pushMsg);
                }
            }
        } else {
            Logger.debug("scheme 打开mainactivity ");
            String page = bundle.getString("page");
            SchemeType type = SchemeType.TYPE_UNSET;
            // isEmpty guards a null or missing "page" before equals is called on it.
            if (!StringUtils.isEmpty(page)) {
                if (page.equals("shop")) {
                    type = SchemeType.TYPE_SHOP;
                } else if (page.equals("exchange")) {
                    type = SchemeType.TYPE_EXCHANGE;
                }
            }
            if (type != SchemeType.TYPE_UNSET) {
                ActivityUtils.jumpToScheme(activity, type);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean needDealStatusBarColor() {
        return false;
    }

    /**
     * Container id that initContent adds MainFragment into.
     */
    @Override
    protected int getContextViewId() {
        return R.id.rootLayout;
    }

    @Override
    protected void initViews() {
        // dealBundle must run here before initContent for the fragment to get the bundle and
        // showDetail; otherwise it gets no arguments and showDetail stays false.
        bundle = getIntent().getExtras();
        dealBundle(bundle, false);

        // The TaskManager video records are emptied each time the views are built.
        TaskManager.instance.getVideoRecords().clear();
        // getAdConfigV2 is called only when the value read for AD_CONFIG_MULTIPRICE is empty.
        if (StringUtils.isEmpty(l_2.k().v("AD_CONFIG_MULTIPRICE", ""))) {
            getAdConfigV2();
        }

        getAccountStatus();

        // Until this assignment, StartTimerTaskRunMsg events are ignored because that handler
        // checks timerTask for null.
        timerTask = new MainActivityTimerTask(this);

        sendBranchData();
    }



    /**
     * 任务列表弹框
     */
    private BasePopupView taskListPop;

    /**
     * Created in initViews with this activity; started per key by StartTimerTaskRunMsg.
     */
    private MainActivityTimerTask timerTask;


    private SafeHandler onPopClickHandler = new SafeHandler(mMessage -> {
        switch (mMessage.what) {
            case 1:
                break;
            default:
        }
        return false;
    });

    @Override
    protected void onDestroy() {
        // The static reference, while it still points here, and rePlay are cleared before the
        // players are released.
        if (mainActivity == this) {
            // A newer MainActivity may already have replaced the static reference in its own
            // onCreate; the identity check keeps an older instance's destroy from wiping it.
            mainActivity = null;
        }
        rePlay = false;
        VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).onDestroy();
        VideoPlayerManager.getInstance().releaseListPlayer();
        VideoPlayerManager.getInstance().releaseAll();

        super.onDestroy();
    }

    /**
     * The fragment's doDestroy runs after the base class's, and only when initContent created a
     * fragment in this instance.
     */
    @Override
    protected void doDestroy() {
        super.doDestroy();
        if (mainFragment != null) {
            mainFragment.doDestroy();
        }
    }

    /**
     * Posts the refresh event to subscribers, then activates only while UserPrefs.getLoginType()
     * returns 0.
     */
    @Override
    protected void doRefresh() {
        super.doRefresh();
        EventBus.getDefault().post("REFRESH_MAIN_WHEN_NET_OK");
        if (UserPrefs.getLoginType() == 0) {
            doActivation();
        }
    }

    /**
     * Tag of the floating tip built in show1RsTip; the hide and show calls find that view by this
     * tag, so the two must match.
     */
    private String me1rstip = "me1rstip";

    /**
     * Runs on the main thread; null or empty types are ignored, and strings with no case fall
     * through with no effect.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String type) {
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case "DOACTIVATION"://去激活
                    doActivation();
                    break;
                case "REQUEST_INSTALLAPK_PERMISSION":
                    // On API 26 and above without the install right, the settings screen is
                    // opened; otherwise the APK is installed directly. Below API 26 the
                    // short-circuit keeps canRequestPackageInstalls, which needs API 26, from
                    // being called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                        // The flag is set only after 300 ms, so a resume that arrives before the settings
                        // screen takes over does not consume it. The resume after returning from settings
                        // then rechecks the right in onResume.
                        handler.postDelayed(() -> toSetInstallApkPermission = true, 300L);
                    } else {
                        // With no path saved, the "" default gives a File that does not exist, so
                        // install shows installation_failed.
                        install((String) SpUtils.get(activity, "DOWNLOAD_APK_FILEPATH", ""));
                    }
                    break;

                case "DARK_MODE":
                    break;
                // While the 1Rs tip is displayed, it is hidden as the home slide view expands and
                // shown again when it hides.
                case "HOME_SLIDE_VIEW_STATE_EXPANDED"://mainfragment展开影藏后
                    if (newUserWithdrawGuideInShow) {
                        EasyFloat.hide(activity, me1rstip);
                    }
                    break;

                case "HOME_SLIDE_VIEW_STATE_HIDDEN":
                    if (newUserWithdrawGuideInShow) {
                        EasyFloat.show(activity, me1rstip);
                    }
                    break;
                // After login the 1Rs tip is dismissed and marked shown, the share tip is tried,
                // the task state is reset before member info and account status are fetched again.
                case "LOGIN_SUCCESS":
                    EasyFloat.hide(activity, me1rstip);
                    l_2.k().E("HAS_SHOWN_ME_1RSTIP", "1");
                    newUserWithdrawGuideInShow = false;
                    showShareDragTip();

                    Logger.debug("登录成功 提交推送id");
                    Analytics.registerProperty("userid", UserPrefs.getUserId());
                    sendPushId();
                    TaskManager.instance.reset();
                    getMemberInfo();
                    getAccountStatus();
                    SpUtils.put(activity, "HAS_SHOWN_ME_1RSDIALOG", true);
                    break;
                // Both completion events dispatch on the current ad tag: the period tag maps to
                // "time", task reward to "groupTask", check-in to "checkin", and task-core or
                // time-scope resume the pending task. Any other tag does nothing.
                case "REWARDVIDEO_COMPLETE_DEFAULT1":
                case "REWARDVIDEO_COMPLETE_DEFAULT2":
                    if (MultiPriceAdManager2.getInstance().getCurrentTag().equals("AD_POSITION_PERIOD_REWARD_MORE_PROFIT")) {
                        periodDoubleCoin("time");
                    } else if (MultiPriceAdManager2.getInstance().getCurrentTag().equals("AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
                        periodDoubleCoin("groupTask");
                    } else if (MultiPriceAdManager2.getInstance().getCurrentTag().equals("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO")) {
                        periodDoubleCoin("checkin");
                    } else if (MultiPriceAdManager2.getInstance().getCurrentTag().equals("AD_POSITION_TASK_CORE_VIDEO")
                            || MultiPriceAdManager2.getInstance().getCurrentTag().equals("AD_POSITION_TIME_SCOPE_REWARD_VIDEO")) {
                        TaskManager.instance.resumePendingTask(this);
                    }
                    break;
                // The close events map straight to their action without looking at the current ad
                // tag.
                case "REWARDVIDEO_COMPLETE_CLOSE_TASKCOREVIDEO":
                case "REWARDVIDEO_COMPLETE_CLOSE_TASKCORE_TIMESCOPE_VIDEO":
                    TaskManager.instance.resumePendingTask(this);
                    break;
                case "REWARDVIDEO_COMPLETE_CLOSE_PERIOD":
                    periodDoubleCoin("time");
                    break;
                case "REWARDVIDEO_COMPLETE_CLOSE_TASK_REWARD":
                    periodDoubleCoin("groupTask");
                    break;
                case "REWARDVIDEO_COMPLETE_CLOSE_CHECKINDIALOG":
                    periodDoubleCoin("checkin");
                    break;
                case "NEWUSER_BINDPTMDIALOG_ONDISMISS":
                    show1RsTip();
                    break;
                // Goes to tryBack directly, skipping the fragment's own back handling that
                // onBackPressed gives it first.
                case "HOME_DO_BACK":
                    tryBack();
                    break;
            }
        }
    }

    /**
     * Set as soon as show1RsTip runs, even when no hover image is configured; once set,
     * TaskLoginWithdrawMsg is ignored.
     */
    public boolean hasShow1RsTip;

    /**
     * Set when show1RsTip finds no hover URL, and when the tip is clicked.
     */
    public boolean prepareShowShareTip;

    /**
     * The tip is shown only when DICT_NEW_MEMBER_WITHDRAW_GUIDE has a "hover" URL. Its x offset is
     * -(screenWidth / 6 - 30dp) with timer rewards on, else -(screenWidth / 4 - 30dp): on a 1080
     * px, 3x screen that is -(180 - 90) = -90 or -(270 - 90) = -180. The y offset lifts it by the
     * tab bar height.
     */
    private void show1RsTip() {
        hasShow1RsTip = true;
        String hover = UserPrefs.getCommonConfigValue(activity, "DICT_NEW_MEMBER_WITHDRAW_GUIDE", "hover");
        Logger.debug("DICT_NEW_MEMBER_WITHDRAW_GUIDE hover:" + hover);

        if (StringUtils.isEmpty(hover)) {
            prepareShowShareTip = true;
            return;
        }
        EasyFloat.with(this).setTag(me1rstip).setSidePattern(SidePattern.RESULT_HORIZONTAL).setGravity(Gravity.RIGHT | Gravity.BOTTOM,
                -(ScreenUtils.getScreenWidth() / (DataUtils.isTimerRewardEnabled(activity) ? 6 : 4) - ScreenUtils.dp2px(30)),
                -getResources().getDimensionPixelSize(R.dimen.home_tab_height))
                .setLayout(R.layout.layout_tip_me1rs, view -> {
                    Logger.debug("我的页面浮窗展示");


                    SimpleDraweeView tipImg = view.findViewById(R.id.hover);
                    // The current time is appended as a "t" parameter so each showing loads a
                    // distinct URL rather than reusing the image cached for an earlier one.
                    FrescoImageHelper.loadImage(StringUtils.appendParam(hover,
                            "t", "" + System.currentTimeMillis()), tipImg);

                    // Clicking opens NewUserWithdrawActivity and stores HAS_SHOWN_ME_1RSTIP as
                    // "1", so later TaskLoginWithdrawMsg events lead to the share tip instead of
                    // this one.
                    view.setOnClickListener(v -> {
                        ActivityUtils.startActivity(activity, NewUserWithdrawActivity.class);
                        EasyFloat.hide(activity, me1rstip);

                        l_2.k().E("HAS_SHOWN_ME_1RSTIP", "1");

                        newUserWithdrawGuideInShow = false;
                        prepareShowShareTip = true;
                        showShareDragTip();
                        Analytics.logEventBlock(40050, item -> {
                            item.putString("code", "1");

                        });
                    });
                }).setDragEnable(false).show();

        // Set after show(), so the slide-view events can hide and show the tip from then on.
        newUserWithdrawGuideInShow = true;
        Analytics.logEventBlock(40049, item -> {

            item.putString("code", "1");
        });

    }

    private void facebookHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.vallaria.taptop",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Logger.debug("KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }
    }

    /**
     * Returns the first signing signature as a character string, or "error" if any step throws.
     */
    public static String getSign(Context context) {
        try {
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (Throwable e) {
            Logger.error("aaaaa", "出错1:   " + e.toString());
            return "error";
        }
    }

    /**
     * Every result is passed to TaskManager first. For request 1000, RESULT_OK starts the pending
     * withdraw task if one exists (and does nothing otherwise); any other result calls
     * handleGuideOnResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TaskManager.instance.onActivityResultTask(this, requestCode);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (((TaskManager.instance.getPendingWithdrawTask())) != null) {
                    TaskManager.instance.startWithdraw(this, TaskManager.instance.getPendingWithdrawTask(),
                            null);
                }
            } else {
                TaskManager.instance.handleGuideOnResume(this);
            }
        }
    }

    /**
     * For request 10001, success needs every entry granted; an empty result array, as when the
     * request is cancelled, counts as denied. A toast is shown for each denied permission whose
     * rationale may still be shown, so several can appear.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            if (grantResults.length > 0) {
                boolean success = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    success = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        ToastUtils.showResText(activity, R.string.goto_self_setting);
                    }
                }
                if (success) {
                    Analytics.logEventBlock(30043, item -> item.putString("type", "1"));
                    Logger.debug("calendar 获取到权限");
                    // The pending insertCalendarEventListener, if any, is run once and then
                    // cleared so a later grant does not run it again.
                    if (this.insertCalendarEventListener != null) {
                        this.doInsertCalendarEvent(this.insertCalendarEventListener);
                        this.insertCalendarEventListener = null;
                    }
                } else {
                    Analytics.logEventBlock(30043, item -> item.putString("type", "2"));
                }
            } else {
                Analytics.logEventBlock(30043, item -> item.putString("type", "2"));
            }
        }
    }

    private void install(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showResText(activity, R.string.installation_failed);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.vallaria.taptop.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse("file://" + filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    /**
     * Assigned in onCreate before the device check, so an instance that finishes at once is still
     * referenced until its onDestroy clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity mainActivity;

    /**
     * Written by onPause, read by onResume and cleared by onDestroy.
     */
    public static boolean rePlay = false;//暂停时是否恢复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = this;
        // On a rejected device the ACS data is sent and the activity finishes before the ad SDK,
        // the fragment and the analytics setup are started.
        if (!DeviceInfo.isRealDevice(activity)) {
            doCommitAcsData();
            ToastUtils.showResText(activity, R.string.shoud_run_realphone);
            finish();
            return;
        }

        // initAd runs only from the SDK's success callback, so no ads are preloaded if init does
        // not succeed.
        MultiPriceAdManager2.getInstance().initSdk(activity, new InitListener() {
            @Override
            public void onInitSuccess() {

                initAd();
            }
        });


        TaskManager.instance.setAutoPopEnabled(true);
        MobclickAgent.setCatchUncaughtExceptions(false);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it; in that case mainFragment stays null and onBackPressed and doDestroy
        // skip it.
        if (savedInstanceState == null) {
            initContent();
        }


        initNetStatus();
        // If inviteEnabled is set, ads are turned off, showGuide is set and valueMinusTwo becomes
        // 1, so the block does not run again. Otherwise the net-status pop and toast appear, ads
        // are enabled and valueMinusTwo stays 0, so the next onCreate repeats this.
        if (AppConstants.valueMinusTwo == 0) {
            if (Config.inviteEnabled == true) {
                Config.adEnabled = false;
                AppConstants.valueMinusTwo = 1;
                Config.showGuide=true;
            } else {

                EventBus.getDefault().post("POP_SHOWNETSTATUS");
                if (!Config.inviteEnabled) {
                    Config.adEnabled = true;
                }
                ToastUtils.showResText(activity, R.string.net_status_mobile);
                Config.showGuide=false;
            }
        }

        initUserProperties();

        l_2.k().E("WATCH_RECORD", "");

        com.google.firebase.n.b.d().b(getIntent())
                .j(
                        this,
                        new OnSuccessListener<com.google.firebase.n.c_2>() {
                            @Override
                            public void a(com.google.firebase.n.c_2 pendingDynamicLinkData) {

                                if (pendingDynamicLinkData != null) {
                                    Logger.debug("deepLink2: " + pendingDynamicLinkData.c());
                                }

                            }
                        }).g(
                this,
                new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logger.debug("getDynamicLink:onFailure" + e.getMessage());
                    }
                });

        getAAid();

        checkAndRequestBackVideoList();
        // With timer rewards on, a VideoTimerTask is registered and a floating coin view is placed
        // bottom-start above the tab bar; its tips are refreshed one second after the layout is
        // bound.
        if (DataUtils.isTimerRewardEnabled(this)) {
            VideoTimerTask videoTimerTask = new VideoTimerTask(this, null);
            IncentiveTimerManager.instance.setVideoTimer(videoTimerTask);

            EasyFloat.with(this).setSidePattern(SidePattern.RESULT_HORIZONTAL).setGravity(Gravity.BOTTOM | Gravity.START, 0,
                    -getResources().getDimensionPixelSize(R.dimen.home_tab_height))
                    .setLayout(R.layout.layout_timer_coins_round, view -> {
                        IncentiveTimerManager.instance.registerView(new TimerRewardHolder(view, MainActivity.class.getName()));
                        view.postDelayed(() -> {
                            IncentiveTimerManager.instance.refreshTips(true);
                        }, 1000L);
                    }).setDragEnable(false).show();
        }
        // The returned instance is not kept; the call only makes sure the player exists.
        SoundEffectPlayer.getInstance();


        // Logs whether notifications are enabled, as type "1" or "2".
        Analytics.logEventBlock(10053, item -> {
            boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            item.putString("type", enabled ? "1" : "2");
        });

        // With login type 0 the member info is not fetched here; LOGIN_SUCCESS fetches it later.
        if (UserPrefs.getLoginType() != 0) {
            getMemberInfo();
        }
    }

    private void initMonitor() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Logger.debug("timer 1秒执行一次");
            }
        };
        new Timer().schedule(timerTask, 0, 1000);
    }

    /**
     * usertype is "new" on the first run and on later launches the same calendar day, otherwise
     * "old". The marker is looked up through l_2.k() and, when empty there, through SpUtils, and
     * the first-run marker and date are written through l_2.k(). For example, a first launch on
     * day D and a relaunch on D both give "new"; a launch on D+1 gives "old".
     */
    private void initUserProperties() {
        Analytics.registerProperty("OS", "android");
        Analytics.registerProperty("appVersion", d_2.B());
        Analytics.registerProperty("brand", StringUtils.orEmpty(Build.BRAND));
        Analytics.registerProperty("model", StringUtils.orEmpty(Build.MODEL));
        Analytics.registerProperty("deviceToken", Analytics.getAndroidId());
        Analytics.registerProperty("networkStatus", Analytics.getNetworkType());
        Analytics.registerProperty("userid", UserPrefs.getUserId());
        Analytics.registerProperty("channel", StringUtils.getChannel(activity));
        Analytics.registerProperty("timezone", StringUtils.orEmpty(DeviceInfo.getTimeZone()));
        Analytics.registerProperty("mcc", StringUtils.orEmpty(r0.l()));


        String todayStr = ClickUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String isNewStr = l_2.k().v("IS_NEW_FOR_ANALYTICS", "");
        isNewStr = StringUtils.isEmpty(isNewStr) ? (String) SpUtils.get(activity,
                "IS_NEW_FOR_ANALYTICS", "") : isNewStr;
        if (StringUtils.isEmpty(isNewStr)) {
            l_2.k().E("IS_NEW_FOR_ANALYTICS", "1");
            l_2.k().E("TIME_NEWER_FORCOUNT", todayStr);
            Analytics.registerProperty("usertype", "new");
        } else {
            String dateStr = l_2.k().v("TIME_NEWER_FORCOUNT", "");
            dateStr = StringUtils.isEmpty(dateStr) ? (String) SpUtils.get(activity,
                    "TIME_NEWER_FORCOUNT", "") : dateStr;
            if (TextUtils.equals(todayStr, dateStr)) {
                Analytics.registerProperty("usertype", "new");
            } else {
                Analytics.registerProperty("usertype", "old");
            }
        }
    }

    /**
     * Results are applied only while the activity is not destroyed. The "recommend" property is
     * registered even when the response or its data is null, using the value saved earlier;
     * failures are ignored.
     */
    private void getMemberInfo() {
        ApiClient.fetchMemberInfo(activity, MemberInfoResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!isDestroy) {
                    MemberInfoResponse response = (MemberInfoResponse) obj;
                    if (response != null && response.getData() != null) {
                        UserPrefs.saveMemberInfo(response.getData());
                        UserPrefs.setRecommend(response.getData().getRecommend());
                    }
                    Analytics.registerProperty("recommend", UserPrefs.isRecommend() ? "1" : "0");
                }
            }

            @Override
            public void onFailure(int code, String reason, Object data) {

            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                return params;
            }

        });
    }

    /**
     * accountStatus is replaced on every success, even with null data; the KYC lock is set only
     * for non-null data, and USER_ACCOUNT_STATUS_UPDATE is posted either way.
     */
    private void getAccountStatus() {
        ApiClient.fetchAccountStatus(this, new HttpClient.ParamsCallback<AccountStatusResponse>() {
            @Override
            public void onSuccess(AccountStatusResponse response) {
                UserPrefs.accountStatus = response.getData();
                if (response.getData() != null) {
                    GuideKYCInfoPop.Companion.setKycWithDrawLock(response.getData().isPaytmKycLocking());
                }
                EventBus.getDefault().post("USER_ACCOUNT_STATUS_UPDATE");
            }

            @Override
            public void onFailure(int code, String reason, AccountStatusResponse response) {

            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(com.lzy.okgo.model.HttpParams params) {
                return params;
            }

        });
    }

    /**
     * getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on a new
     * thread. Any of the caught failures leaves adInfo null and nothing is passed on.
     */
    private void getAAid() {

        new Thread(() -> {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
            } catch (IOException e) {
                // Unrecoverable error connecting to Google Play services (e.g., the old version of the service doesn't support getting AdvertisingId).
            } catch (GooglePlayServicesNotAvailableException e) {
                // Google Play services is not available entirely.
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
            if (adInfo != null) {
                final String id = adInfo.getId();
                final boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                Logger.debug("AAID: " + id);
                n.e().h("GOOGLE_AAID", id);
            }
        }).start();
    }


    /**
     * Returns a two-entry array; both entries stay null when context is null or the calls throw.
     */
    public String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * The user id goes to onReserved before the preloads start.
     */
    private void initAd() {
        MultiPriceAdManager2.getInstance().onReserved(UserPrefs.getUserId());
        preloadNativeAd();
        preloadWheelNativeAd();
        preloadIntegralWall();
        preloadRewardad();
        preloadWheelRewardad();
    }
    /**
     * The install-permission check comes before the first-resume return so it runs even on the
     * first resume. On later resumes, each player is restarted only when onPause set rePlay, and
     * event 10090 is logged only when the network is connected.
     */
    @Override
    protected void onResume() {
        super.onResume();



        if (toSetInstallApkPermission) {
            toSetInstallApkPermission = false;
            boolean canInstall = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                install((String) SpUtils.get(activity, "DOWNLOAD_APK_FILEPATH", ""));
            }
        }
        if (isFirstIn){
            isFirstIn=false;
            return;
        }

        if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null && rePlay) {
            VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).start();
        }

        if (rePlay) {
            VideoPlayerManager.getInstance().startListPlayer();
        }

        if (DeviceInfo.isNetworkConnected()) {
            Analytics.logEvent(10090);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset first so a rePlay left over from an earlier pause cannot restart players that were
        // not playing this time.
        rePlay = false;
        if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()) != null) {
            // A vod player that is playing but not attached to a view is neither paused nor marked
            // for replay.
            if (VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).isPlaying() && VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).getParent() != null) {
                rePlay = true;
                VideoPlayerManager.getInstance().getVodPlayer(App.getInstance()).pause();
            } else {
                rePlay = false;
            }
        }

        // This runs after the vod-player check and sets rePlay when the list player is playing;
        // it never clears a rePlay already set by the vod player.
        if (VideoPlayerManager.getInstance().getCurrentListPlayer() != null) {
            if (VideoPlayerManager.getInstance().isListPlaying()
                    && VideoPlayerManager.getInstance().getCurrentListPlayer().getParent() != null) {
                rePlay = true;
                VideoPlayerManager.getInstance().pauseListPlayer();
            }
        }
    }

    /**
     * Lazily created on first request and reused by later callers.
     */
    public AliListPlayer getAliListPlayer() {
        if (aliListPlayer == null) {
            // 初始化AliListPlayer。
            aliListPlayer = AliPlayerFactory.createAliListPlayer(activity);
        }
        return aliListPlayer;
    }

    /**
     * Creates and adds a new MainFragment into rootLayout, tagged with its simple class name, and
     * consumes showDetail. The fragment gets the bundle and showDetail as they stand when this
     * runs.
     */
    private void initContent() {
        mainFragment = new MainFragment();
        if (bundle != null) {
            mainFragment.setArguments(bundle);
        }
        mainFragment.setShowDetail(showDetail);
        showDetail = false;
        getSupportFragmentManager().beginTransaction().add(getContextViewId(),
                mainFragment, mainFragment.getClass().getSimpleName()).commit();
    }

    /**
     * The local isFirstIn is distinct from the field used by onResume. The FIRSTIN_FOR_BRANCH
     * update happens before the BRANCH_DATA checks, so it takes place even when that data is empty
     * or fails to parse.
     */
    private void sendBranchData() {
        boolean isFirstIn = (boolean) l_2.k().t("FIRSTIN_FOR_BRANCH", true);
        if (!isFirstIn) {
            return;
        }
        l_2.k().C("FIRSTIN_FOR_BRANCH", false);

        String res = l_2.k().v("BRANCH_DATA", "");
        if (StringUtils.isEmpty(res)) {
            return;
        }
        SourceBranchRequest branchData = JsonUtils.fromJson(res, SourceBranchRequest.class);
        if (branchData != null) {
            sendAdData("branch", branchData, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; if it handles it, the exit logic does not run.
        if (mainFragment != null && mainFragment.onBackPressed()) {
            return;
        }
        tryBack();
    }

    /**
     * GuideBackMoneyPop may take the press. Otherwise two presses within 2000 ms close the app:
     * startTime starts at 0, so a first press at t = 10000 shows the toast and sets startTime to
     * 10000, and a second press at t = 11500 (difference 1500) closes.
     */
    private void tryBack() {
        if (GuideBackMoneyPop.Companion.handleBackPress(this)) {
            return;
        }

        endTime = System.currentTimeMillis();
        if ((endTime - startTime) < 2000) {
            doCloseApp();
        } else {
            ToastUtils.showResText(activity, R.string.pressback_to_exit);
            startTime = endTime;
        }
    }

    public long startTime;
    public long endTime;

    /**
     * Finishes all activities tracked by ActivityStackManager.
     */
    private void doCloseApp() {
        ActivityStackManager.getInstance().finishAll();
    }

    //提交获取ACS信息
    private void doCommitAcsData() {
        // Called only from the rejected-device path in onCreate; it adds the device string and
        // member id, and ignores the result.
        ApiClient.commitAcsData(activity, BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(int code, String reason, Object data) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap<String, Object> params) {
                params.put("device", DeviceInfo.getDeviceString(activity));
                params.put("memberId", UserPrefs.getUserId());
                return params;
            }
        });
    }

    /**
     * Landscape sets withdrawEnabled; any other orientation clears it and calls initContent, which
     * creates and adds a fresh MainFragment and assigns it to mainFragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Config.withdrawEnabled = true;
            Logger.debug("变为横向");
        } else {
            Config.withdrawEnabled = false;
            Logger.debug("变为纵向");
            initContent();
        }
    }

    public boolean hasShowShareDragTip;
    public String shareDragTip = "shareDragTip";
    /**
     * True while the 1Rs tip float is displayed; it gates the slide-view hide and show events and
     * is cleared on login or tip click.
     */
    public boolean newUserWithdrawGuideInShow = false;

    /**
     * ShowHomeBanner is posted on every call, before any check. The method then returns on the
     * video tab, and hasShowShareDragTip is set before the config checks, so after the first call
     * off the video tab later calls stop at that flag.
     */
    public void showShareDragTip() {
        EventBus.getDefault().post(new ShowHomeBanner());
        if (MainFragment.currentIndex == MainFragment.INDEX_VIDEO) {
            return;
        }
        if (hasShowShareDragTip) {
            return;
        }
        hasShowShareDragTip = true;

        CommonConfigItem targetConfig = UserPrefs.getCommonConfig(activity, "DICT_INVITATION_GUIDE");
        if (targetConfig == null) {
            return;
        }

        String hoverUrl = targetConfig.getValue("href");
        if (StringUtils.isEmpty(hoverUrl)) {
            return;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainReloadRewardAd msg) {
    }

    /**
     * Acts only if show1RsTip has not run, GUIDE_MONEY_GIFT_FIRST_SHOW is true and
     * GUIDE_MONEY_GIF_POP_DISMISS equals "1". A missing HAS_SHOWN_ME_1RSTIP reads as "0" and so
     * shows the 1Rs tip.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskLoginWithdrawMsg msg) {
        if (msg != null) {
            if (hasShow1RsTip) {
                return;
            }

            String showFirstDismiss = l_2.k().v("GUIDE_MONEY_GIF_POP_DISMISS", "0");
            boolean showFirstPop = (Boolean) SpUtils.get(App.getInstance(),
                    "GUIDE_MONEY_GIFT_FIRST_SHOW", false);
            if (showFirstPop && "1".equals(showFirstDismiss)) {//非第一次并挂件出现过
                Logger.debug("Constant.HAS_SHOWN_ME_1RSTIP : " + l_2.k().v(
                        "HAS_SHOWN_ME_1RSTIP", "0"));
                if ("0".equals(l_2.k().v("HAS_SHOWN_ME_1RSTIP", "0"))) {//挂件没点击手动触发逻辑
                    show1RsTip();
                } else {//挂件点击过 触发邀请好友
                    showShareDragTip();
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartTimerTaskRunMsg msg) {
        if (timerTask != null) {
            timerTask.startRun(msg.getTimerKey());
        }
    }

    /**
     * width is screenHeight * 100 / 781, so a 2343 px screen gives 300; offset is the tab bar
     * height plus 6dp. With a 150 px tab bar on a 3x screen, offset is 168 and the value passed to
     * L is 2343 - 300 - 168 = 1875. The dialog type is chosen by Config.autoPlay only when the pop
     * is first created and is reused after that; a pop already showing is left as it is.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowTaskListPopMsg msg) {
        int width = (int) (ScreenUtils.getScreenHeight() * 100.0F / 781f);
        int offset = activity.getResources().getDimensionPixelSize(R.dimen.home_tab_height) + ScreenUtils.dp2px(6);
        if (taskListPop == null) {
            if (Config.autoPlay) {
                taskListPop = new NewTasklistPopDialog(this, width, offset);
            } else {
                taskListPop = new TasklistPopDialog(this, width, offset);

            }
        }
        if (taskListPop.isShow()) {
            return;
        }
        new com.lxj.xpopup.b.a(this)
                .F(true)
                .E(true)
                .H(true)
                .Q(com.lxj.xpopup.d.c_2.TranslateAlphaFromBottom)
                .L(ScreenUtils.getScreenHeight() - width - offset)
                .o(taskListPop)
                .show();
    }

    private void checkAndRequestBackVideoList() {
    }


    /**
     * A null intent is ignored; otherwise the bundle is replaced and routed as a new intent,
     * without rebuilding the fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            bundle = intent.getExtras();
            dealBundle(bundle, true);
        }
    }




}
