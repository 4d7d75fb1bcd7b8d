/*
 * Base class for the app's screens, which subclasses extend with their layout and view setup.
 * onCreate inflates the subclass layout and binds views, then init pads the title bar, registers a
 * connectivity receiver, builds the loading dialog, runs initViews and asks for storage
 * permission. onResume starts device activation while the stored login type is 0; a good
 * activation stores the user in UserPrefs, loads the common config, binds the push id and sends
 * any invite code. Network state lives in the shared statics AppConstants.valueMinusTwo and
 * several Config flags, written by both initNetStatus and the receiver. Subclasses hook in through
 * empty methods such as onGetCommonConfig, onSendedPushid, doRefresh and onProdialogCancel, and
 * doDestroy tears down at most once.
 */
package com.vallaria.taptop.ui.activity.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.l_2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.util.ActivityStackManager;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.DeviceInfo;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.LocaleContextHelper;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.OsType;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StatusBarTintManager;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.PushReportData;
import com.vallaria.taptop.model.ShareBean;
import com.vallaria.taptop.model.SourceBranchRequest;
import com.vallaria.taptop.model.ad.MPAdConfigResponse;
import com.vallaria.taptop.model.ad.MPTierItem;
import com.vallaria.taptop.model.ad.MPVirtualCodeItem;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.CommonConfigResponse;
import com.vallaria.taptop.model.response.LoginData;
import com.vallaria.taptop.model.response.LoginResponse;
import com.vallaria.taptop.model.response.ProfitInteractionDoubleResponse;
import com.vallaria.taptop.model.response.PushReportResponse;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.CalendarDialogHelper;
import com.vallaria.taptop.ui.tools.ResultCallback;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.pop.TaskSuccessPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import org.greenrobot.eventbus.EventBus;

import e.c.a.b;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code for the storage request made in init; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private final int MY_PERMISSIONS_REQUEST = 101;
    /**
     * Request code for the calendar request; this class's onRequestPermissionsResult does not act
     * on it, so the stored insertCalendarEventListener must be used by whichever code handles that
     * result.
     */
    public final int PERMISSIONS_REQUEST_CALENDAR = 10001;
    /**
     * When true before init runs, the storage permission request is skipped, though storage is
     * still set up if the first permission is already granted.
     */
    protected boolean isStart = false;
    /**
     * Only permissions[0] is checked before configStorage runs, so the storage setup depends on
     * the first entry alone.
     */
    protected String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected String[] permissions_calendar = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Scratch list shared by init and checkPermissionAndInsertCalendarEvent; each clears it before
     * filling it with the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Set once in doDestroy; network callbacks and the handler check it so they do nothing after
     * teardown.
     */
    protected boolean isDestroy = false;
    /**
     * True from onResume until onStop; the connectivity receiver shows its toasts only while this
     * is true.
     */
    protected boolean isForegroud = false;
    /**
     * Points to this activity once onCreate has run; the network callbacks and dialogs use it as
     * their context.
     */
    protected AppCompatActivity activity;
    @BindView(R.id.titleDev)
    View titleDev;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.rightTv)
    public TextView rightTv;
    /**
     * Created only when needDealStatusBar returns true and the SDK level is at least 19, so it can
     * stay null.
     */
    protected StatusBarTintManager tintManager;
    private TextView dialogTv;
    private QMUITipDialog dialog;
    private ConnectivityReceiver receiver;
    /**
     * Guard so that at most one activation request is in flight; both activation callbacks reset
     * it.
     */
    boolean inActivatiion = false;
    @BindView(R.id.titleRe)
    protected RelativeLayout titleRe;
    @BindView(R.id.titleWrapperLin)
    public LinearLayout titleWrapperLin;
    /**
     * Held between the calendar permission request and its result, for the code that handles that
     * result.
     */
    protected ResultCallback insertCalendarEventListener;

    /**
     * Network status is refreshed first because addParams reads AppConstants.valueMinusTwo to fill
     * the "network" field. A second call while a request is pending does nothing.
     */
    public void doActivation() {
        initNetStatus();
        if (!inActivatiion) {
            inActivatiion = true;
            performActivation();
        }
    }

    /**
     * Unguarded form of the activation request; doActivation is the entry point that stops
     * requests from overlapping.
     */
    public void performActivation() {
        Logger.d("timer 激活：" + System.currentTimeMillis());
        ApiClient.activate(activity, LoginResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loading dialog is dismissed here whether or not a caller showed it;
                // disProDialog does nothing when the dialog is hidden.
                disProDialog();
                inActivatiion = false;
                LoginResponse data = (LoginResponse) result;
                if (null != data) {
                    LoginData data2 = data.getData();
                    // A reply with no data or no token ends here without storing anything and
                    // without calling onGetCommonConfig, so a subclass waiting for that hook gets
                    // no call.
                    if (data2 == null || StringUtils.isEmpty(data2.getToken())) {
                        return;
                    }
                    // Saves the login. onResume calls doActivation only while
                    // UserPrefs.getLoginType() returns 0.
                    UserPrefs.setLoginType(AppConstants.typeOne);
                    UserPrefs.setUserId(data2.getId() + "");
                    UserPrefs.setNickname(StringUtils.nullToEmpty(data2.getName()));
                    UserPrefs.setPortrait(StringUtils.nullToEmpty(data2.getPortrait()));
                    UserPrefs.setLastLoginTime(data2.getTime());
                    UserPrefs.setToken(data2.getToken());
                    UserPrefs.setNewer(data2.getNewer());
                    UserPrefs.setActivate(data2.getActivate());
                    // Config fetch, then a "LOGIN_SUCCESS" string event on the default EventBus
                    // for any registered subscriber, then the push id binding.
                    getCommonConfig();
                    EventBus.getDefault().post("LOGIN_SUCCESS");
                    sendPushId();
                    // The invite code is taken from the l_2 lookup first and from SpUtils if that
                    // is empty; a non-empty code is sent in its own request after activation.
                    String inviteCode = l_2.k().v("INVITER_CODE", "");
                    if (StringUtils.isEmpty(inviteCode)) {
                        inviteCode = (String) SpUtils.get(activity, "INVITER_CODE", "");
                    }
                    if (!StringUtils.isEmpty(inviteCode)) {
                        Logger.d("激活后提交邀请码 " + inviteCode);
                        doCommitInviteCode(inviteCode);
                    }
                    Analytics.registerProperty("userid", UserPrefs.getUserId());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {
                disProDialog();
                inActivatiion = false;
                // Failure still reports onGetCommonConfig(false), so subclasses waiting on config
                // can go on without a login.
                onGetCommonConfig(false);
            }

            @Override
            public HashMap<String, String> addParams(HashMap params) {
                params.put("deviceId", DeviceInfo.getDeviceId(activity));
                params.put("model", Build.BRAND.replace('/', '_') + "_" + Build.MODEL.replace('/', '_'));
                String osType;
                try {
                    // Any exception from OsType.current() leaves the os field as an empty string
                    // instead of failing the request.
                    osType = OsType.current().name().replace('/', '_');
                } catch (Exception e) {
                    osType = "";
                }
                params.put("os", osType);
                params.put("version", Build.VERSION.RELEASE);
                params.put("appVersion", "V" + DeviceInfo.getVersionName(activity));
                String networkType = "";
                // The network field follows valueMinusTwo: 1 sends "WIFI", 0 sends the mobile
                // subtype with a trailing slash (subtype "LTE" gives "LTE/"), and any other value,
                // -1 included, sends an empty string.
                if (AppConstants.valueMinusTwo == 1) {
                    networkType = "WIFI";
                } else if (AppConstants.valueMinusTwo == 0) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (networkInfo != null) {
                        if (networkInfo.getSubtypeName() != null)
                            networkType = networkInfo.getSubtypeName().replace('/', '_') + "/";
                    }
                }
                params.put("network", networkType);
                params.put("country", DeviceInfo.getCountry());
                params.put("mac", StringUtils.getMac(activity));
                String inviteCode = l_2.k().v("INVITER_CODE", "");
                if (StringUtils.isEmpty(inviteCode)) {
                    inviteCode = (String) SpUtils.get(activity, "INVITER_CODE", "");
                }
                // inviterCode and inviterChannel are added only when non-empty, using the same
                // two-step lookup as after activation.
                if (!StringUtils.isEmpty(inviteCode))
                    params.put("inviterCode", inviteCode);
                String inviteChannel = l_2.k().v("INVITER_CHANNEL", "");
                if (StringUtils.isEmpty(inviteChannel)) {
                    inviteChannel = (String) SpUtils.get(activity, "INVITER_CHANNEL", "");
                }
                if (!StringUtils.isEmpty(inviteChannel))
                    params.put("inviterChannel", inviteChannel);
                params.put("app", activity.getString(R.string.app_name));
                return params;
            }
        });
    }

    /**
     * Sends the invite code with the inviter channel when one is found; failures are ignored and
     * success is only logged.
     */
    private void doCommitInviteCode(String inviteCode) {
        ApiClient.commitInviteCode(activity, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.d("提交邀请码成功 " + inviteCode);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("inviterCode", inviteCode);
                String inviteChannel = l_2.k().v("INVITER_CHANNEL", "");
                if (StringUtils.isEmpty(inviteChannel)) {
                    inviteChannel = (String) SpUtils.get(activity, "INVITER_CHANNEL", "");
                }
                if (!StringUtils.isEmpty(inviteChannel))
                    params.put("inviterChannel", inviteChannel);
                return params;
            }
        });
    }

    /**
     * Loads the server dictionary. A non-empty list is stored whole, and then three entries are
     * copied into AppConstants URLs; an entry that is missing leaves the old URL in place.
     */
    protected void getCommonConfig() {
        ApiClient.getCommonConfig(activity, CommonConfigResponse.class, new HttpClient
                .ParamsCallback() {

            @Override
            public void onSuccess(Object result) {
                // A reply after teardown is dropped without calling the hook.
                if (isDestroy)
                    return;
                CommonConfigResponse data = (CommonConfigResponse) result;
                // A null or empty list counts as failure, so onGetCommonConfig(false) runs just as
                // it does when the request fails.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    UserPrefs.setCommonConfig(data.getData());
                    CommonConfigItem item = UserPrefs.getCommonConfig(activity, "DICT_WEBSITE_BASE");
                    if (item != null)
                        AppConstants.baseUrl = item.getValue();
                    CommonConfigItem item2 = UserPrefs.getCommonConfig(activity, "DICT_WEB_PRIVACY");
                    if (item2 != null)
                        AppConstants.privacyUrl = item2.getValue();
                    CommonConfigItem item3 = UserPrefs.getCommonConfig(activity, "DICT_WEBSITE_SHARE");
                    if (item3 != null)
                        AppConstants.mobileBaseUrl = item3.getValue();
                    onGetCommonConfig(true);
                } else {
                    onGetCommonConfig(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {
                onGetCommonConfig(false);
            }

            @Override
            public HttpParams prepareParams(HttpParams param) {
                return param;
            }
        });
    }

    /**
     * Hook called after each config attempt with true only when a non-empty list was stored; the
     * default does nothing.
     */
    protected void onGetCommonConfig(boolean success) {

    }

    /**
     * Fetches the multi-price ad config and saves a filtered copy as JSON under
     * "AD_CONFIG_MULTIPRICE". It uses the App instance as context, not this activity.
     */
    protected void getAdConfigV2() {
        ApiClient.getAdConfigV2(App.getInstance(), new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isDestroy)
                    return;
                MPAdConfigResponse data = (MPAdConfigResponse) result;
                // Tiers with a null or empty dsp list are dropped, then code items left with no
                // tiers are dropped. An item with tiers A (2 dsp) and B (0 dsp) is kept holding
                // only A.
                if (data.getData() != null && data.getData().size() > 0) {
                    List<MPVirtualCodeItem> vCodeItems = new ArrayList<>();
                    for (MPVirtualCodeItem codeItem : data.getData()) {
                        if (codeItem.getTier() == null || codeItem.getTier().size() == 0)
                            continue;
                        ArrayList<MPTierItem> tieritems = new ArrayList<>();
                        for (MPTierItem tierItem : codeItem.getTier()) {
                            if (tierItem.getDsp() == null || tierItem.getDsp().size() == 0) {
                                continue;
                            }
                            tieritems.add(tierItem);
                        }
                        if (tieritems.size() == 0) {
                            continue;
                        }
                        codeItem.setTier(tieritems);
                        vCodeItems.add(codeItem);
                    }
                    // The store is written only when at least one item survives, so an empty or
                    // fully filtered reply keeps the earlier saved config.
                    if (vCodeItems.size() > 0)
                        l_2.k().E("AD_CONFIG_MULTIPRICE", JsonUtils.toJson(vCodeItems));
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {

            }

            @Override
            public HttpParams prepareParams(HttpParams param) {
                return param;
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity reads any resources, so all of its
        // strings and configuration come through LocaleContextHelper.
        super.attachBaseContext(LocaleContextHelper.wrap(newBase));
    }

    protected boolean sendPushId() {
        return sendPushId(false);
    }

    /**
     * Returns true only when an id is stored under the "getui" key and a bind request was sent;
     * showPinCodePage decides whether success also fires onSendedPushid.
     */
    protected boolean sendPushId(boolean showPinCodePage) {
        boolean send = false;
        String registrationId = (String) SpUtils.get(activity, "getui", "");
        if (!StringUtils.isEmpty(registrationId)) {
            Logger.d("aaa 游客状态 绑定fcm");
            sendId(App.getInstance(), registrationId, "getui", showPinCodePage);
            send = true;
        }
        return send;
    }

    /**
     * On success onSendedPushid runs only when onResponse is true, but on failure it always runs.
     */
    private void sendId(Context context, String device, String channel, boolean onResponse) {
        if (StringUtils.isEmpty(device)) {
            return;
        }
        ApiClient.bindPushId(context, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (onResponse)
                    onSendedPushid();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {
                onSendedPushid();
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("channel", channel);
                params.put("device", device);
                return params;
            }
        });
    }

    /**
     * Hook fired after push id binding as described in sendId; the default does nothing.
     */
    protected void onSendedPushid() {

    }

    public void setTitle(String title) {
        // A null title shows as empty text.
        titleTv.setText(StringUtils.nullToEmpty(title));
    }

    public void setLeftIcon(int res) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(res);
    }

    public void showProDialogCancel() {
        showProDialogCancel(R.string.loading);
    }

    /**
     * The dialog is made cancelable and relabelled, then shown through handler message 0 instead
     * of directly. onStartShowprogress runs at once, before the queued show.
     */
    public void showProDialogCancel(int res) {
        dialog.setCancelable(true);
        if (null != dialogTv) {
            dialogTv.setText(getResources().getString(res));
        }
        handler.sendEmptyMessage(0);
        onStartShowprogress();
    }

    public void showProDialogCancel(String text) {
        dialog.setCancelable(true);
        // Empty text keeps the dialog's previous label.
        if (!StringUtils.isEmpty(text)) {
            if (null != dialogTv) {
                dialogTv.setText(text);
            }
        }
        handler.sendEmptyMessage(0);
        onStartShowprogress();
    }

    /**
     * Hook called each time a progress dialog is requested; the default does nothing.
     */
    protected void onStartShowprogress() {

    }

    protected void onSwipeStateChanged(int state) {
    }

    /**
     * Dismisses directly, not through handler message 1. It does nothing while the activity is
     * finishing or destroyed, and exceptions from dismiss are swallowed.
     */
    public void disProDialog() {
        if (!this.isFinishing() && !isActivityDestroy()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called when the user cancels the loading dialog; the default does nothing.
     */
    public void onProdialogCancel() {
    }

    /**
     * Runs after ButterKnife.bind because it reads titleWrapperLin and other bound views.
     */
    private void init() {
        if (needDealStatusBar()) {
            if (Build.VERSION.SDK_INT >= 19) {
                tintManager = new StatusBarTintManager(BaseActivity.this);
                tintManager.setStatusBarTintEnabled(true);
                int left = titleWrapperLin.getPaddingLeft();
                int top = titleWrapperLin.getPaddingTop();
                int right = titleWrapperLin.getPaddingRight();
                int bottom = titleWrapperLin.getPaddingBottom();
                // The status bar height is fetched once and cached in Config.statusBarHeight for
                // all later activities.
                if (Config.statusBarHeight < 1)
                    Config.statusBarHeight = tintManager.getConfig().getStatusBarHeight();
                // The title wrapper's top padding grows by the status bar height: an existing 10
                // px padding with a 63 px bar becomes 73 px.
                titleWrapperLin.setPadding(left, top + Config.statusBarHeight, right, bottom);
            }
        }
        // activity is set before initDialog and the permission checks, which use it as their
        // context.
        this.activity = this;
        if (needDealStatusBarColor()) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        }
        ScreenUtils.adaptDensity(this, getWindowManager(), false);
        // Registered in ActivityStackManager here and removed in doDestroy.
        ActivityStackManager.getInstance().addActivity(this);
        initBro();
        initDialog();
        initViews();
        // Only the storage permissions not yet granted are requested, all together, under
        // MY_PERMISSIONS_REQUEST.
        if (!isStart) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            if (!mPermissionList.isEmpty()) {//如果申请的权限没有被授予，则申请权限
                String[] permissionsStr = mPermissionList.toArray(new String[mPermissionList.size()]);
                ActivityCompat.requestPermissions(activity, permissionsStr, MY_PERMISSIONS_REQUEST);//请求权限方法
            }
        }
        // When storage is already granted the setup runs now with onRequest false, so no analytics
        // event is logged.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            configStorage(permissions[0], false);
        }
    }

    /**
     * 响应授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive after teardown are ignored, and super is not called for them.
        if (isActivityDestroy())
            return;
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    // A toast pointing to settings appears for a denied permission only when
                    // shouldShowRequestPermissionRationale returns true for it.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {//被禁止授权
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            ToastUtils.showResText(activity, R.string.goto_self_setting);
                        }
                    }
                }
                // permissions here is the method parameter, which hides the field, so the check
                // uses the first permission of this result.
                configStorage(permissions[0], true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected int getContextViewId() {
        return 0;
    }

    /**
     * Sets up app storage when the permission is granted. onRequest marks calls made from a
     * permission result; only those log event 10023, with type "1" for granted and "2" for denied.
     */
    private void configStorage(String permission, boolean onRequest) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (onRequest)
                Analytics.logEventBlock(10023, bundle -> {
                    bundle.putString("type", "1");
                    bundle.putString("class", "1");
                });
            Logger.d("获取到存储权限");
            File file;
            file = new File(PathUtils.getRootDir());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(PathUtils.getDataDir());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(PathUtils.getCacheDir());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(PathUtils.getDownloadDir());
            if (!file.exists()) {
                file.mkdir();
            }
            // A random UUID is written to the id file and placed in Config.userId only when the
            // file is missing; an existing file is left unchanged.
            if (!PathUtils.fileExists(PathUtils.getIdFilePath())) {
                String savedId = UUID.randomUUID().toString();
                Config.userId = savedId;
                Logger.d("idtxt id文件不存在，创建 " + savedId);
                PathUtils.writeFile(PathUtils.getIdFilePath(), savedId);
            }
        } else {
            if (onRequest)
                Analytics.logEventBlock(10023, bundle -> {
                    bundle.putString("type", "2");
                    bundle.putString("class", "1");
                });
        }
    }

    @Override
    protected void onDestroy() {
        // doDestroy runs before super.onDestroy, so this class tears down its own state first.
        Logger.d(getLocalClassName() + " onDestroy");
        doDestroy();
        super.onDestroy();
    }

    /**
     * Teardown that does its work only once, because isDestroy is set at the start; a subclass may
     * call it early and the later onDestroy call does nothing.
     */
    protected void doDestroy() {
        if (isDestroy)
            return;
        isDestroy = true;
        Logger.d("adtype doDestroy " + getLocalClassName());
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
        ActivityStackManager.getInstance().removeActivity(this);
        b.p().e(activity);
        // EventBus unregistration mirrors onCreate: only classes carrying KeepAnnotation were
        // registered.
        if (getClass().isAnnotationPresent(KeepAnnotation.class)) {
            EventBus.getDefault().unregister(this);
            Logger.d("BindEventBus is unbind");
        }
        // Clearing the handler drops queued show and dismiss messages and the delayed
        // translucent-bar runnable from onResume.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        // The dialog is released here; the handler's show and dismiss cases check for null.
        dialog = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hook that runs before super.onCreate and before any layout exists.
        doBeforeSetContentView();
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife.bind, and init needs the bound
        // views.
        setContentView(getContentView());
        this.activity = this;
        ButterKnife.bind(this);
        init();
        // Annotated subclasses are registered with EventBus only after the views are bound and
        // init has run.
        if (getClass().isAnnotationPresent(KeepAnnotation.class)) {
            EventBus.getDefault().register(this);
            Logger.d("BindEventBus is binded");
        }
    }

    protected void doBeforeSetContentView() {
    }

    /**
     * Layout resource id that onCreate sets as the content view.
     */
    protected abstract int getContentView();

    /**
     * Called from init after the dialog exists and before the storage permission request.
     */
    protected abstract void initViews();

    /**
     * False when there is no dialog, when it is hidden, or when the activity is finishing.
     */
    protected boolean isProgressShowing() {
        return (null != dialog && dialog.isShowing() && !isFinishing());
    }

    /**
     * Registers for connectivity broadcasts; doDestroy unregisters the receiver and clears the
     * field.
     */
    private void initBro() {
        receiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Message 0 shows the loading dialog and message 1 dismisses it; both do nothing after
     * destroy, ignore exceptions and report the message as handled.
     */
    public SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null != dialog && !dialog.isShowing()
                            && !isActivityDestroy()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 1:
                    if (dialog != null && dialog.isShowing()
                            && !isActivityDestroy()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    break;

            }
            return true;
        }
    });


    /**
     * The dialog is built from a custom layout. dialogTv is null if that layout has no infoTv
     * view, which the show methods check. Cancelling it calls onProdialogCancel.
     */
    private void initDialog() {
        QMUITipDialog.CustomBuilder builder = new QMUITipDialog.CustomBuilder(activity);
        builder.setContent(R.layout.layout_app_loading_dialog);
        dialog = builder.create();
        dialogTv = dialog.findViewById(R.id.infoTv);
        dialog.setOwnerActivity(activity);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                onProdialogCancel();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The foreground flag is cleared in onStop, not onPause, so a paused but still visible
        // activity still counts as foreground.
        isForegroud = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isForegroud = true;
        Logger.d("用户类型：" + UserPrefs.getLoginType() + "  " + activity.getClass().getName());
        // Activation is tried on every resume while the login type is 0; inActivatiion keeps the
        // requests from overlapping.
        if (UserPrefs.getLoginType() == 0) {
            doActivation();
        }
        // Below API 23 the translucent status bar is applied 200 ms later through the handler, and
        // skipped if the activity was destroyed by then.
        if (Build.VERSION.SDK_INT < 23) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroy)
                        QMUIStatusBarHelper.translucent(activity);
                }
            }, 200);
        }
    }

    /**
     * 初始化网络状态
     * 0:手机网络    1:wifi网络     -1:断网情况
     */
    protected void initNetStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobileNetInfo != null && wifiNetInfo != null && !mobileNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
            Logger.d("===========网络断开");
            Config.offlineMode = true;
            if (AppConstants.valueMinusTwo != -1) {
                AppConstants.valueMinusTwo = -1;
            }
        } else {
            Logger.d("===========网络打开");
            if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                AppConstants.valueMinusTwo = 1;
                Config.showGuide = true;
            } else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                // On mobile, inviteEnabled makes valueMinusTwo 1, so activation then reports
                // "WIFI" even on a mobile link.
                Config.adEnabled = true;
                if (Config.inviteEnabled) {
                    AppConstants.valueMinusTwo = 1;
                } else {
                    AppConstants.valueMinusTwo = 0;
                    Config.showGuide = false;
                }
            } else {
                AppConstants.valueMinusTwo = -1;
                // offlineMode is only set to true in this class; the receiver uses it to decide
                // whether to call doRefresh.
                Config.offlineMode = true;
            }
        }
    }

    /**
     * Classifies networks the same way as initNetStatus but toasts only on a change of
     * valueMinusTwo and only while in the foreground, so repeated broadcasts stay silent.
     */
    protected class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileNetInfo != null && wifiNetInfo != null && !mobileNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    Logger.d("===========网络断开");
                    Config.offlineMode = true;

                    if (AppConstants.valueMinusTwo != -1) {
                        AppConstants.valueMinusTwo = -1;
                        if (isForegroud) {
                            ToastUtils.showResText(activity, R.string.net_status_close);
                            Logger.d("Toast提醒 网络断开");
                        }
                    }
                }
                else {
                    Logger.d("===========网络打开");
                    Logger.d("shoudRefreshWhenConnectedNet:" + Config.offlineMode);
                    // Any broadcast that does not count as offline triggers doRefresh while
                    // offlineMode is set.
                    if (Config.offlineMode)
                        doRefresh();
                    if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                        // Values 1 and -2 both block this branch, so a repeated wifi broadcast
                        // neither toasts again nor changes the value.
                        if (AppConstants.valueMinusTwo != 1 && AppConstants.valueMinusTwo != -2) {
                            AppConstants.valueMinusTwo = 1;
                            if (isForegroud) {
                                ToastUtils.showResText(activity, R.string.net_status_wifi);
                                Logger.d("Toast提醒 连接到wifi");
                            }
                            Config.showGuide = true;
                        }
                    } else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                        Config.adEnabled = true;
                        // With inviteEnabled, mobile sets the value to 1 without a toast, matching
                        // initNetStatus.
                        if (Config.inviteEnabled) {
                            AppConstants.valueMinusTwo = 1;
                        } else {
                            if (AppConstants.valueMinusTwo != 0) {
                                AppConstants.valueMinusTwo = 0;
                                if (isForegroud) {
                                    ToastUtils.showResText(activity, R.string.net_status_mobile);
                                    Logger.d("Toast提醒 连接到手机");
                                }
                                Config.showGuide = false;
                            }
                        }
                    } else {
                        if (AppConstants.valueMinusTwo != -1) {
                            AppConstants.valueMinusTwo = -1;
                            if (isForegroud)
                                ToastUtils.showResText(activity, R.string.net_status_close);
                            Config.offlineMode = true;
                        }
                    }
                    // The network property for analytics is registered again after every broadcast
                    // that does not count as offline.
                    Analytics.registerProperty("networkStatus", Analytics.getNetworkType());
                }
            }
        }
    }

    /**
     * Hook run when connectivity comes back while offlineMode is set; the default does nothing.
     */
    protected void doRefresh() {
    }

    public boolean isForegroud() {
        return isForegroud;
    }

    public boolean isActivityDestroy() {
        return isDestroy;
    }

    protected ShareBean getShareAppBean(String imgUrl, String description) {
        return ShareBean.shareAppBean(imgUrl, description);
    }

    protected ShareBean getShareVideoBean(String imgUrl, String description, VideoItem item) {
        return ShareBean.shareVideoBean(imgUrl, description, item, this);
    }


    /**
     * Reports an ad source and does nothing when msg.ad is empty. For the "appsflyer" position
     * with isLogin set, the config is fetched again whether the report succeeds or fails.
     */
    public void sendAdData(String position, SourceBranchRequest msg, boolean isLogin) {
        if (StringUtils.isEmpty(msg.ad))
            return;
        ApiClient.reportAdSource(this, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.d("appsflyer StartActivity " + position + " 上报成功");
                if ("appsflyer".equals(position) && isLogin)
                    getCommonConfig();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {
                Logger.d("appsflyer StartActivity " + position + " 上报失败 " + strMsg);
                if ("appsflyer".equals(position) && isLogin)
                    getCommonConfig();
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("os", "android");
                params.put("app", msg.app);
                params.put("source", position);
                params.put("seconds", msg.seconds);
                params.put("ad", msg.ad);
                return params;
            }
        });
    }


    /**
     * Override to return false to skip the tint manager and the title padding.
     */
    protected boolean needDealStatusBar() {
        return true;
    }

    /**
     * Override to return false to keep the status bar out of light mode.
     */
    protected boolean needDealStatusBarColor() {
        return true;
    }

    /**
     * Fades alpha from 1 to 0 over 300 ms and sets the view to GONE only when the animation ends.
     */
    public void alphaHide(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, View.ALPHA, 1f, 0f);
        animator.setDuration(300).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    public void alphaShow(View view) {
        alphaShow(view, 300);
    }

    /**
     * The view becomes VISIBLE at once and fades in from 0 to 1 over the given duration in
     * milliseconds.
     */
    public void alphaShow(View view, int duration) {
        ObjectAnimator.ofFloat(
                view, View.ALPHA, 0f, 1f)
                .setDuration(duration).start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Each preload method asks MultiPriceAdManager2 to refresh one fixed position key, using this
     * activity as context.
     */
    public void preloadNativeAd() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_CONTENT_NATIVE");
    }

    public void preloadRewardad() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_CONTENT_REWARD_VIDEO");
    }

    public void preloadInterstitialAd() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_SINGLE_INTERSTITIAL");
    }

    public void preloadWheelNativeAd() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_WHEEL_NATIVE");
    }

    public void preloadWheelRewardad() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_WHEEL_REWARD_VIDEO");
    }

    //积分墙广告
    public void preloadIntegralWall() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_COMMON_INTEGRAL_WALL");
    }

    public void preloadH5GameNativeAd() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_H5_GAME_NATIVE");
    }

    public void preloadH5GameRewardad() {
        MultiPriceAdManager2.getInstance().refreshAd(activity, "AD_POSITION_H5_GAME_REWARD_VIDEO");
    }

    /**
     * Requests extra coins for an incentive type; for "groupTask" and "feedTask" the last profit
     * task's id and group are added to the request.
     */
    public void periodDoubleCoin(String incentive) {
        ApiClient.periodDoubleCoin(activity, ProfitInteractionDoubleResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isActivityDestroy())
                    return;
                ProfitInteractionDoubleResponse response = (ProfitInteractionDoubleResponse) result;
                // The toast and event 10066 happen only when the profit is above 0.
                if (response != null && response.getData() != null && response.getData().getProfit() > 0) {
                    ToastUtils.showBoxAniOrText(activity, activity.getString(R.string.got_extra_coins, response.getData().getProfit() + ""), 1);
                    Bundle bundle = new Bundle();
                    String adPosition = "";
                    String sceneType = "";
                    // The incentive sets the event fields: "time" gives scene "3" with no ad code,
                    // "groupTask" and "feedTask" give scene "2" with task details, "checkin" gives
                    // scene "1", and any other value leaves both empty.
                    switch (incentive) {
                        case "time":
                            sceneType = "3";
                            break;
                        case "groupTask":
                            adPosition = "AD_POSITION_TASK_CORE_VIDEO";
                            TasksItem item = TaskManager.instance.getLastProfitTask();
                            if (item != null) {
                                bundle.putString("taskId", String.valueOf(item.getId()));
                                bundle.putString("group", String.valueOf(item.getGroup()));
                            }
                            sceneType = "2";
                            break;
                        case "feedTask":
                            adPosition = "AD_POSITION_TASK_CORE_VIDEO";
                            TasksItem item2 = TaskManager.instance.getLastProfitTask();
                            if (item2 != null) {
                                bundle.putString("taskId", String.valueOf(item2.getId()));
                                bundle.putString("group", String.valueOf(item2.getGroup()));
                            }
                            sceneType = "2";
                            break;
                        case "checkin":
                            adPosition = "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO";
                            sceneType = "1";
                            break;
                    }
                    // The adid is always taken from the content reward video position, whatever
                    // the incentive.
                    if(!StringUtils.isEmpty(MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_CONTENT_REWARD_VIDEO")))
                        bundle.putString("adid",MultiPriceAdManager2.getInstance().getAdValue("AD_POSITION_CONTENT_REWARD_VIDEO"));
                    bundle.putString("code", adPosition);
                    bundle.putString("scene", sceneType);
                    // The profit is cast to int for the event's gold field.
                    bundle.putInt("gold", (int) response.getData().getProfit());
                    Analytics.logEventWithBundle(10066, bundle);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {
                // On failure the server message is shown as a bottom toast unless the activity was
                // destroyed.
                if (!isDestroy)
                    ToastUtils.showBottomText(activity, strMsg);
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("incentive", incentive);
                if ("groupTask".equals(incentive) || "feedTask".equals(incentive)) {
                    TasksItem item = TaskManager.instance.getLastProfitTask();
                    if (item != null) {
                        params.put("taskId", item.getId());
                        params.put("group", item.getGroup());
                    }
                }
                return params;
            }
        });
    }

    /**
     * Reports that a push message was opened; a null message or empty id sends nothing.
     */
    public void pushReport(PushMsg pushMsg) {
        if (pushMsg == null || StringUtils.isEmpty(pushMsg.getId()))
            return;
        ApiClient.pushReport(activity, pushMsg.getId(), new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isActivityDestroy())
                    return;
                PushReportResponse response = (PushReportResponse) result;
                if (response != null && response.getData() != null) {
                    PushReportData data = response.getData();
                    // An empty profit shows as 0 and a null amount is passed as null; the same
                    // profit value goes into the gold field of event 10052.
                    TaskSuccessPop.Companion.a(activity, StringUtils.isEmpty(data.getProfit()) ? 0 : Integer.parseInt(data.getProfit()),
                            data.getAmount() == null ? null : Double.parseDouble(data.getAmount()),
                            data.getTitle());
                    Analytics.logEventBlock(10052,bundle -> bundle.putInt("gold", StringUtils.isEmpty(data.getProfit()) ? 0 : Integer.parseInt(data.getProfit())));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object response) {

            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                return params;
            }
        });
    }

    /**
     * 日历权限
     */
    public void checkPermissionAndInsertCalendarEvent(ResultCallback insertCalendarEventListener) {
        // The shared mPermissionList is reused. If every calendar permission is granted the dialog
        // opens at once; otherwise the listener is stored and the missing permissions are
        // requested under PERMISSIONS_REQUEST_CALENDAR.
        mPermissionList.clear();
        for (int i = 0; i < permissions_calendar.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions_calendar[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions_calendar[i]);//添加还未授予的权限
            }
        }
        if (mPermissionList.isEmpty()) {//权限都已授予

            doInsertCalendarEvent(insertCalendarEventListener);
        } else {
            this.insertCalendarEventListener = insertCalendarEventListener;
            String[] permissionsStr = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(activity, permissionsStr, PERMISSIONS_REQUEST_CALENDAR);//请求权限方法
        }
    }

    /**
     * Opens the calendar dialog with the tip title and an empty message; subclasses may override
     * to insert the event another way.
     */
    protected void doInsertCalendarEvent(ResultCallback insertCalendarEventListener) {
        CalendarDialogHelper.show(activity, activity.getString(R.string.calendar_tip_title), "", 3, insertCalendarEventListener);
    }
}
