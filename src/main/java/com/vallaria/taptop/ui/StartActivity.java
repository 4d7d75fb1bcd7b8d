/*
 * Runs the launch screen and decides when and where to leave it. Before the views are built, it
 * turns the launch intent into either a push payload (params) or a page taken from a URI query
 * (schemeType). If MainActivity already exists, it forwards straight to the target and finishes.
 * Otherwise several boolean gates must all open before goToMainActivity starts jumpClass once and
 * finishes. The gates are a minimum or timeout delay, a push/scheme check, common config, a
 * remote-config callback and no back press. The delay is tracked across onStop/onStart through
 * delayTime, startTime and runTime, so only visible time counts toward it.
 */
package com.vallaria.taptop.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.l_2;
import com.google.firebase.n.b;
import com.google.firebase.remoteconfig.m_2;
import com.google.firebase.remoteconfig.u;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.SchemeType;
import com.vallaria.taptop.model.SourceBranchRequest;
import com.vallaria.taptop.ui.activity.GuideSetLanguageActivity;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.main.MainFragmentHelper;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.LanguageUtilsKt;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.task.TaskListBuilder;
import com.vallaria.taptop.ui.tools.task.TaskListManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.util.ActivityStackManager;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.common.net.JsonUtils;

import io.branch.referral.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StartActivity extends BaseActivity {

    /**
     * Gate flags read by goToMainActivity; the jump happens only when every "Over" flag is true
     * and backStop and adLocked are false.
     */
    private boolean timeDelayOver = false;
    private boolean pushDealOver = false;
    private boolean guideLanguageOver = true;
    private boolean configOver = false;
    /**
     * Set by onBackPressed and never cleared here, so after a back press the automatic jump is
     * blocked for good.
     */
    private boolean backStop = false;
    private boolean firebaseOver = false;
    private boolean hasPerformActivation = false;
    private boolean adLocked = false;
    /**
     * goToMainActivity is reached from several callbacks, so this guard makes sure the next screen
     * is started at most once.
     */
    private boolean hasJump = false;
    private boolean activityStop = false;
    /**
     * Extras handed to jumpClass: the PushMsg under "data" or the scheme page under "page"; null
     * means the next screen starts with no extras.
     */
    private Bundle jumpDataBundle;

    /**
     * startTime marks the start of the current visible span and runTime adds up earlier spans, so
     * realRunTime counts only time spent between onStart and onStop.
     */
    private long startTime = System.currentTimeMillis();
    private int runTime = 0;
    private static final int DELAY_TIME = 1000;
    private static final int FIREBASE_OVER_TIME = 10000;
    /**
     * Milliseconds to wait before delayJumpRun fires; initViews raises it to the 10 s fallback,
     * and onStop subtracts the time already spent visible.
     */
    private int delayTime = DELAY_TIME;
    /**
     * Defaults to MainActivity; checkLanguageGuide can switch it to GuideSetLanguageActivity when
     * languages are available.
     */
    private Class jumpClass = MainActivity.class;
    private PushMsg params;
    private SchemeType schemeType = SchemeType.TYPE_UNSET;
    /**
     * Holds any non-empty "page" value, even one that does not map to a SchemeType, and is passed
     * on in jumpDataBundle.
     */
    private String schemePageStr = "";


    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Logger.d("startactivity doBeforeSetContentView");
        isStart = true;
        // Both parsers must run here because initViews branches on params and schemeType.
        initPushData();
        initOtherAppData();
    }

    @Override
    protected void initViews() {
        // When more than 10 s have passed since the app's recorded start time, it is moved to now,
        // so the 10105 duration event measures this launch rather than an old process start.
        if (System.currentTimeMillis() - App.getInstance().getStartTime() > FIREBASE_OVER_TIME) {
            App.getInstance().setStartTime(System.currentTimeMillis());
        }
        // A recognised URI page takes priority over a push payload; either handler returns true
        // when it has already forwarded and finished, and then setup stops here.
        if (schemeType != SchemeType.TYPE_UNSET) {
            if (dealSchemeData()) {
                return;
            }
            guideLanguageOver = true;
        } else {
            if (params != null) {
                if (dealPushData(params)) {
                    return;
                }
                guideLanguageOver = true;
            } else {
                // With neither a scheme nor a push, the push/scheme gate opens at once.
                pushDealOver = true;
            }
        }
        // Common config is requested only when the login type is non-zero; its result arrives in
        // onGetCommonConfig, which opens configOver.
        if (UserPrefs.getLoginType() != 0) {
            getCommonConfig();
            MainFragmentHelper.getInstance().init(activity);
        }

        checkAppVersionCodeCache();

        initFirebase();
        initFirstStartRecord();
        // Fallback: if the remote-config callback never comes, delayJumpRun still fires after 10 s
        // and sets firebaseOver itself.
        delayTime = FIREBASE_OVER_TIME;
        initFirebaseRemoteConfig();
        TaskListManager.instance.setLaunchTime(System.currentTimeMillis());
        TaskListBuilder.INSTANCE.resetRefreshState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backStop = true;
    }

    @Override
    protected void onGetCommonConfig(boolean success) {
        // The gate opens whether or not the request succeeded, so a failed config does not hold up
        // the launch screen.
        configOver = true;
        goToMainActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("StartActivity onNewIntent");
        d_2.B2(this).e(branchReferralInitListener).d();
    }

    @Override
    protected void onStart() {
        super.onStart();
        d_2.B2(this).e(branchReferralInitListener)
                .g(getIntent() != null ? getIntent().getData() : null)
                .b();

        activityStop = false;
        startTime = System.currentTimeMillis();
        // The delayed jump is scheduled only once the push/scheme step is done; a later onStart
        // reschedules it with whatever delayTime is left.
        if (pushDealOver) {
            jumpNextAndFinish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending jumps are cancelled while hidden, and the visible time is charged against
        // delayTime. For example, 10000 ms with 4000 ms visible leaves 6000 ms for the next
        // onStart, and the value never drops below 0.
        jumpHandler.removeCallbacksAndMessages(null);
        int visibleTime = (int) (System.currentTimeMillis() - startTime);
        runTime += visibleTime;
        if (delayTime > 0) {
            delayTime = delayTime - visibleTime;
        }
        delayTime = Math.max(0, delayTime);
        // timeDelayOver is cleared so that only a delayJumpRun that fires after the screen is
        // shown again can open the gate.
        timeDelayOver = false;
        activityStop = true;
    }

    private void checkAppVersionCodeCache() {
        int cacheCode = (int) l_2.k().t("CACHE_VERSION_CODE", 0);
        // Any cached code below 10000 (including the default 0) is raised to 10000, and the two
        // video guide flags are reset once.
        if (cacheCode < 10000) {
            l_2.k().C("CACHE_VERSION_CODE", 10000);
            SpUtils.put(this, "GUIDE_LIKE_VIDEO_FIRST_SHOW", false);
            SpUtils.put(this, "GUIDE_SHARE_VIDEO_FIRST_SHOW", false);
        }
    }

    private void checkLanguageGuide() {
        // Once the language guide has been shown, the gate stays open; otherwise the gate opens
        // only after loadLanguages reports back, and the guide screen is used only for a non-empty
        // list.
        if ((boolean) SpUtils.get(App.getInstance(), "GUIDE_LANGUAGE_SET_FIRST_SHOW", false)) {
            guideLanguageOver = true;
        } else {
            // show the language guide first when there are languages to choose from
            LanguageUtilsKt.loadLanguages(languages -> {
                guideLanguageOver = true;
                if (!((ArrayList) languages).isEmpty()) {
                    jumpClass = GuideSetLanguageActivity.class;
                }
                goToMainActivity();
            });
        }
    }

    /**
     * Serves both as the 10 s timeout and as the minimum-display timer; it opens the delay gate
     * and the firebase gate together, then tries the jump.
     */
    private Runnable delayJumpRun = () -> {
        timeDelayOver = true;
        firebaseOver = true;
        goToMainActivity();

    };

    private Handler jumpHandler = new Handler();

    /**
     * Two payload shapes are accepted: individual string extras keyed by field name, used when
     * "type" is non-empty, or a whole PushMsg serialized under "data".
     */
    private void initPushData() {
        String type = getIntent().getStringExtra("type");
        Logger.d("个推收到的数据：" + type);
        if (!StringUtils.isEmpty(type)) {
            String sourceId = getIntent().getStringExtra("sourceId");
            String href = getIntent().getStringExtra("href");
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            String isShowNotification = getIntent().getStringExtra("isShowNotification");
            String memberRelation = getIntent().getStringExtra("memberRelation");
            String memberId = getIntent().getStringExtra("memberId");
            String memberName = getIntent().getStringExtra("memberName");
            String memberPortrait = getIntent().getStringExtra("memberPortrait");
            String icon = getIntent().getStringExtra("icon");
            String id = getIntent().getStringExtra("id");
            String style = getIntent().getStringExtra("style");

            params = new PushMsg();
            params.setType(type);
            params.setSourceId(sourceId);
            params.setHref(href);
            params.setTitle(title);
            params.setContent(content);
            params.setIsShowNotification(isShowNotification);
            params.setMemberRelation(memberRelation);
            params.setMemberId(memberId);
            params.setMemberName(memberName);
            params.setMemberPortrait(memberPortrait);
            params.setIcon(icon);
            params.setId(id);
            params.setStyle(style);
        } else {
            // Any failure while reading the serialized payload is swallowed, so params stays null
            // and the launch continues as if there were no push.
            try {
                Logger.d("push 注意 1");
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    params = (PushMsg) bundle.getSerializable("data");
                }
            } catch (Exception e) {
            }
        }
    }

    private void initOtherAppData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            Logger.d("host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());
            // Only "shop" and "exchange" set a SchemeType; any other page value leaves TYPE_UNSET,
            // so initViews treats the launch as push or plain.
            String page = uri.getQueryParameter("page");
            if (!StringUtils.isEmpty(page)) {
                schemePageStr = page;
                if (page.equals("shop")) {
                    schemeType = SchemeType.TYPE_SHOP;
                } else if (page.equals("exchange")) {
                    schemeType = SchemeType.TYPE_EXCHANGE;
                }
            }
        }
    }

    private boolean dealPushData(PushMsg params) {
        if (!StringUtils.isEmpty(params.getTaskid_pri())) {
            Logger.d("push 透传点击");
        }
        String type = params.getType();
        if (!StringUtils.isEmpty(type)) {
            // The event carries the type, and for type "1" also the source id as videoid.
            Analytics.logEventBlock(10046, bundle -> {
                if (!StringUtils.isEmpty(type)) {
                    bundle.putString("type", type);
                    if (type.equals("1")) {
                        bundle.putString("videoid", params.getSourceId());
                    }
                }
            });
            // Types "21" and "1", or a missing MainActivity, are passed on through the normal jump
            // with the payload in jumpDataBundle; other types are dispatched at once to the
            // running app.
            if (!ActivityStackManager.getInstance().isActivityExist(MainActivity.class) || TextUtils.equals(type, "21") || TextUtils.equals(type, "1")) {
                jumpDataBundle = new Bundle();
                jumpDataBundle.putSerializable("data", params);
            } else {
                Logger.d("noti 2");
                //background alive
                jumpHandler.removeCallbacksAndMessages(null);
                // Cancels pending jumps first so that no second start follows, then dispatches by
                // type and finishes; returning true stops initViews.
                ActivityUtils.jumpByPush(activity, type, params);
                finish();
                return true;
            }

        }
        if (ActivityStackManager.getInstance().isActivityExist(MainActivity.class)) {
            delayTime = 0;
        }
        pushDealOver = true;
        return false;
    }

    /**
     * With MainActivity alive, the page opens directly and this screen finishes; otherwise the raw
     * page string waits in jumpDataBundle for the normal jump.
     */
    private boolean dealSchemeData() {
        if (ActivityStackManager.getInstance().isActivityExist(MainActivity.class)) {
            Logger.d("scheme 直接跳转");
            jumpHandler.removeCallbacksAndMessages(null);
            ActivityUtils.jumpByScheme(activity, schemeType);
            finish();
            return true;
        } else {
            jumpDataBundle = new Bundle();
            jumpDataBundle.putString("page", schemePageStr);
        }

        if (ActivityStackManager.getInstance().isActivityExist(MainActivity.class)) {
            delayTime = 0;
        }
        pushDealOver = true;
        return false;
    }

    /**
     * Removing before posting keeps at most one delayJumpRun pending on jumpHandler even when
     * onStart runs several times.
     */
    private void jumpNextAndFinish() {
        getAdConfigV2();
        IncentiveTimerManager.instance.startTimerRequest(true, 0);
        jumpHandler.removeCallbacks(delayJumpRun);
        jumpHandler.postDelayed(delayJumpRun, delayTime);
    }


    private void goToMainActivity() {
        Logger.d("StartActivity timeDelayOver:" + timeDelayOver
                + " pushDealOver:" + pushDealOver
                + " backStop:" + backStop
                + " configOver:" + configOver
                + " adLocked:" + adLocked
                + " hasJump:" + hasJump
                + " firebaseOver:" + firebaseOver);
        // Every gate must hold at the same moment; each callback that opens one calls back here,
        // so the last one to open triggers the jump.
        if (timeDelayOver && pushDealOver && guideLanguageOver
                && !backStop && configOver && !adLocked && firebaseOver) {
            if (hasJump) return;
            hasJump = true;
            if (!a.T(MainActivity.class)) {
                setMainFragmentPage();

                if (!DataUtils.isNormalMode(this)) {
                    Analytics.logEvent(10068); // Bypass review scene
                    Logger.d("绕审：用户触发绕审模式");
                } else {
                    Logger.d("绕审：非绕审模式");
                }
            }

            jumpHandler.removeCallbacksAndMessages(null);
            // The activity is started with or without jumpDataBundle, then the launch duration is
            // logged and this screen is finished through the stack manager.
            if (jumpClass != null) {
                if (jumpDataBundle != null) {
                    ActivityUtils.startActivityWithData(activity, jumpClass, jumpDataBundle, false);
                } else {
                    ActivityUtils.startActivity(activity, jumpClass, false);
                }
            }

            Analytics.logEventBlock(10105, bundle -> {
                bundle.putLong("duration", System.currentTimeMillis() - App.getInstance().getStartTime());
            });
            ActivityStackManager.getInstance().finishActivity(StartActivity.class);
        }
    }

    /**
     * While visible, adds the current span to earlier ones: runTime 300 and shown 400 ms ago gives
     * 700; while stopped, only runTime counts.
     */
    private long realRunTime() {
        if (activityStop) {
            return runTime;
        }
        return (System.currentTimeMillis() - startTime + runTime);
    }

    private void initFirebase() {
        b.d().b(getIntent())
                .j(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.c();
                        Logger.d("deepLink1: " + deepLink);
                        if (deepLink != null) {
                            // An inviter code already stored takes priority; a code found only in
                            // SpUtils is copied across, and the deep link is read only when both
                            // are empty.
                            String cacheInviterCode = l_2.k().v("INVITER_CODE", "");
                            if (StringUtils.isEmpty(cacheInviterCode)) {
                                cacheInviterCode = (String) SpUtils.get(activity, "INVITER_CODE", "");
                                if (!StringUtils.isEmpty(cacheInviterCode)) {
                                    l_2.k().E("INVITER_CODE", cacheInviterCode);
                                }

                            }
                            if (StringUtils.isEmpty(cacheInviterCode)) {
                                String code = deepLink.getQueryParameter("code");
                                String channel = deepLink.getQueryParameter("channel");
                                Logger.d("inviter code：" + code + "  " + channel);
                                // The channel is stored on its own when present, but doActivation
                                // runs only when the link also carries a non-empty code.
                                if (!StringUtils.isEmpty(channel)) {
                                    l_2.k().E("INVITER_CHANNEL", channel);
                                }
                                if (!StringUtils.isEmpty(code)) {
                                    l_2.k().E("INVITER_CODE", code);
                                    doActivation();
                                }
                            }
                        }
                    }
                }).g(this, e -> Logger.d("getDynamicLink:onFailure" + e.getMessage()));
    }

    private void initFirebaseRemoteConfig() {
        m_2 firebaseRemoteConfig = m_2.m();
        u firebaseRemoteConfigSettings = new u.b()
                .i(3600L)
                .d();
        firebaseRemoteConfig.F(firebaseRemoteConfigSettings);

        firebaseRemoteConfig.I(R.xml.remote_config_defaults);
        long start = System.currentTimeMillis();
        // Runs on either outcome; task.v() only changes the log line, so the launch goes on even
        // when the config call fails.
        firebaseRemoteConfig.g().d(this, task -> {
            boolean back = false;
            if (task.v()) {
                back = true;
            }
            Logger.d("firebase 激活" + (back ? "成功" : "失败"));
            long end = System.currentTimeMillis();
            Logger.d("firebase 激活时长：" + (end - start));
            // The 10099 event is logged once per install, guarded by the HAS_FIREBASE_ACTIVATE
            // flag.
            if (!(boolean) SpUtils.get(activity, "HAS_FIREBASE_ACTIVATE", false)) {
                SpUtils.put(activity, "HAS_FIREBASE_ACTIVATE", true);
                Analytics.logEvent(10099);
            }


            String s_window_open = "";
            Map<Integer, Integer> map = new HashMap<>();
            s_window_open = m_2.m().q("WINDOW_OPEN");
            Logger.d("firebase 远程配置 WINDOW_OPEN: " + s_window_open);
            Logger.d("firebase 基本属性 WINDOW_OPEN：" + ("1".equals(s_window_open) ? "1" : "2"));
            Analytics.registerProperty("test", "1".equals(s_window_open) ? "1" : "2");
            // If TASK_PAGE_ENTRANCE is not an integer, parseInt throws, the error is ignored and
            // the map stays empty when registered as testAB.
            try {
                s_window_open = m_2.m().q("TASK_PAGE_ENTRANCE");
                Logger.d("firebase 远程配置 TASK_PAGE_ENTRANCE: " + s_window_open);
                map.put(2, Integer.parseInt(s_window_open));
            } catch (Exception e2) {
            }

            Analytics.registerProperty("testAB", JsonUtils.toJson(map));

            firebaseOver = true;
            handler.removeCallbacksAndMessages(null);
            // Tops the display time up to DELAY_TIME. For example, if 300 ms have been visible,
            // delayJumpRun fires 700 ms later; after 2500 ms the value clamps to 0.
            delayTime = (int) (Math.max(0, DELAY_TIME - realRunTime()));
            if (!activityStop) {
                handler.postDelayed(delayJumpRun, delayTime);
            }
            goToMainActivity();
        });
    }

    private void initFirstStartRecord() {
        // The date three days ahead is stored once; a value found only in SpUtils is copied into
        // the other store before it is reused.
        String cacheStartTime = l_2.k().v("FIRST_START_APP_TIME_FUTURE_3DAYS", "");
        if (StringUtils.isEmpty(cacheStartTime)) {
            cacheStartTime = (String) SpUtils.get(activity, "FIRST_START_APP_TIME_FUTURE_3DAYS", "");
            if (!StringUtils.isEmpty(cacheStartTime)) {
                l_2.k().E("FIRST_START_APP_TIME_FUTURE_3DAYS", cacheStartTime);
            }
        }
        if (StringUtils.isEmpty(cacheStartTime)) {
            cacheStartTime = ClickUtils.getFutureDate(3);
            Logger.d("start 未来第3天：" + cacheStartTime);
            l_2.k().E("FIRST_START_APP_TIME_FUTURE_3DAYS", cacheStartTime);
        }

        // 0 means not yet recorded; the value is then computed once as 1 or 2 from a package-name
        // check and saved so later launches keep it.
        int cacheStartTimeByInstallApp = (int) SpUtils.get(activity, "FIRST_START_NOT_DOWNLOAD_WALK", 0);
        if (cacheStartTimeByInstallApp <= 0) {
            cacheStartTimeByInstallApp = com.blankj.utilcode.util.d_2.M("com.daofu.walk") ? 1 : 2;
            SpUtils.put(activity, "FIRST_START_NOT_DOWNLOAD_WALK", cacheStartTimeByInstallApp);
        }
    }

    private void setMainFragmentPage() {
        // Page mode 2 follows DataUtils.isReviewMode, while modes 3 and 1 are always set to false.
        MainFragment.changePageMode(2, DataUtils.isReviewMode(this));
        MainFragment.changePageMode(3, false);
        MainFragment.changePageMode(1, false);
    }

    private final d_2.h_2 branchReferralInitListener = (referringParams, branchError) -> {
        if (branchError == null) {
            Logger.d("branch onInitFinished: " + referringParams.toString());
            // FIRSTIN_FOR_BRANCH defaults to true; once it is false, the referral data is not
            // recorded again.
            boolean hasRecord = (boolean) l_2.k().t("FIRSTIN_FOR_BRANCH", true);
            if (!hasRecord) return;

            SourceBranchRequest request = new SourceBranchRequest();
            request.os = "android";
            request.app = "luckymonkey";
            request.source = "branch";
            // Holds elapsed milliseconds since the app's recorded start time, not seconds.
            request.seconds = (int) ((System.currentTimeMillis() - App.getInstance().getStartTime()));

            request.creationSource = referringParams.optInt("~creation_source");
            request.feature = referringParams.optString("~feature");
            request.matchGuaranteed = referringParams.optBoolean("+match_guaranteed") ? 1 : 0;
            request.marketing = referringParams.optBoolean("~marketing") ? 1 : 0;
            request.clickedBranchLink = referringParams.optBoolean("+clicked_branch_link") ? 1 : 0;
            request.oneTimeUse = referringParams.optBoolean("$one_time_use") ? 1 : 0;
            request.campaign = referringParams.optString("~campaign");
            request.isFirstSession = referringParams.optBoolean("+is_first_session") ? 1 : 0;
            request.channel = referringParams.optString("~channel");
            request.adPartnerName = referringParams.optString("~advertising_partner_name");
            // When only one of channel and advertising partner name is set, it fills the other;
            // for example, channel "" with partner "X" gives "X" for both.
            if (StringUtils.isEmpty(request.channel) && !StringUtils.isEmpty(request.adPartnerName)) {
                request.channel = request.adPartnerName;
            } else if (!StringUtils.isEmpty(request.channel) && StringUtils.isEmpty(request.adPartnerName)) {
                request.adPartnerName = request.channel;
            }
            request.ad = referringParams.toString();

            String json = JsonUtils.toJson(request);
            if (!StringUtils.isEmpty(json)) {
                l_2.k().E("BRANCH_DATA", json);
            }

            Analytics.logEventBlock(210016, bundle -> {
                bundle.putString("result", "1");
            });
        } else {
            // On error, the 210016 event is logged with result "2" and the error text as reason,
            // instead of result "1".
            Logger.d("branch: " + branchError.b());
            Analytics.logEventBlock(210016, bundle -> {
                bundle.putString("result", "2");
                bundle.putString("reason", branchError.b());
            });
        }
    };
}
