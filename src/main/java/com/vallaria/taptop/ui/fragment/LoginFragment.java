/*
 * Drives a login screen that signs in with a phone number and an SMS code, and hands WeChat and QQ
 * login to other code by posting EventBus string events. Two text watchers keep phoneStr (digits
 * only) and codeStr current and decide which buttons are enabled. The phone watcher also regroups
 * input as 3-4-4 digits. A code request calls ApiClient.getVerifyCode and, on success, starts a
 * 60-second countdown that mHandler drives and that shares the NUM field with the phone watcher.
 * Login calls ApiClient.loginByPhone, from the button or automatically after a sent code, and
 * saves a returned token into UserPrefs.
 */
package com.vallaria.taptop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.l_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.util.net.HttpCallback;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.LoginData;
import com.vallaria.taptop.model.response.LoginResponse;
import com.vallaria.taptop.ui.activity.UserAgreementActivity;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;

import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

/**
 * desc   手机方式登录、微信和QQ三种第三方方式登录
 */
public class LoginFragment extends BaseFragment {
    @BindView(R.id.doCancel)
    ImageView doCancel;//取消按钮
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.phoneEdi)
    EditText phoneEdi;//手机号编辑框
    @BindView(R.id.codeEdi)
    EditText codeEdi;//验证码编辑框
    @BindView(R.id.getCode)
    TextView getCode;//获取验证码
    @BindView(R.id.doLogin)
    Button doLogin;//登录按钮
    @BindView(R.id.loginByWx)
    LinearLayout loginByWx;//微信登录
    @BindView(R.id.loginByQQ)
    LinearLayout loginByQQ;//QQ登录
    @BindView(R.id.loginBySina)
    LinearLayout loginBySina;//新浪登录
    @BindView(R.id.dealTv1)
    TextView dealTv1;
    @BindView(R.id.dealTv2)
    TextView dealTv2;
    @BindView(R.id.dealLin)
    LinearLayout dealLin;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    /**
     * phoneStr holds the number with its separator spaces removed, so a complete number has length
     * 11; codeStr holds the trimmed code text.
     */
    private String phoneStr, codeStr;
    private final String EMAIL = "email";
    private final String USER_POSTS = "user_posts";
    private final String AUTH_TYPE = "rerequest";
    /**
     * Set only by a successful code request; until then, typing six code characters does not start
     * a login by itself.
     */
    private boolean hasSendSms;
    /**
     * Seconds left in the resend countdown; the value 60 doubles as "no countdown running", which
     * the phone watcher checks before enabling getCode.
     */
    private int NUM = 60;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {//初始化所有控件
        dealTitleLin();

        titleTv.setText("登录");
        leftIcon.setVisibility(View.GONE);

        disableRefresh();

        //手机号变化监听
        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text has nothing to format, so clearing the field skips the rebuild.
                if (s == null || s.length() == 0)
                    return;
                StringBuilder sb = new StringBuilder();
                // Rebuilds the text one character at a time, keeping a space only at index 3 or 8
                // and dropping spaces anywhere else, so that "13812345678" comes out as "138 1234
                // 5678".
                for (int i = 0; i < s.length(); i++) {
                    //第3和第8位是分隔空格的位置，原样保留；其他位置的空格跳过，格式为138 1234 5678
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        // Example: typing "1384" appends '4' when sb reaches length 4, so a space
                        // goes in before it and sb becomes "138 4".
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {  //是3，8，同时不是空格
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText runs this watcher again; on that pass sb equals the text, so the rewrite
                // stops instead of repeating.
                if (!sb.toString().equals(s.toString())) {  //判断sb的字符串是否等于原来的字符串，如果不等于就setText
                    // Example: typing '4' after "138" gives start=3 and before=0; sb holds a space
                    // at index 3, so index = 3+1+1 = 5, which puts the cursor after the 4.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {  //先判断添加空格的位置，是不是在这个位置添加的空格
                        if (before == 0) {  // 因为是在删除后，所以当前位置为空格，before表示删除的数值
                            index++;
                        } else {
                            index--;
                        }
                    } else {// 添加的不是空格位置，判断是不是删除
                        if (before == 1) {//添加的位置不是空格，判断是否是3和8
                            index--;
                        }
                    }
                    phoneEdi.setText(sb.toString());
                    // Math.min keeps the cursor inside the text when the rebuild made it shorter.
                    phoneEdi.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Thirteen characters is 11 digits plus the two separator spaces; anything longer
                // is cut off.
                if (phoneEdi.getText().toString().length() > 13) {
                    phoneEdi.setText(phoneEdi.getText().toString().substring(0, 13));
                }
                // This runs after onTextChanged, so the cursor always ends up at the end of the
                // text.
                phoneEdi.setSelection(phoneEdi.getText().toString().length());
                //去掉文本空格
                phoneStr = phoneEdi.getText().toString().trim();
                if (!StringUtils.isEmpty(phoneStr)) {
                    // Joins the pieces between spaces, so "138 1234 5678" becomes "13812345678".
                    String[] strArrays = phoneStr.split(" ");
                    phoneStr = "";
                    for (String str : strArrays) {
                        phoneStr += str;
                    }
                }
                if (StringUtils.isEmpty(phoneStr) && phoneStr.length() != 0) {
                    phoneEdi.setText("");
                }
                // A code can be requested only when exactly 11 digits are present and no countdown is running.
                if (phoneStr.length() == 11 && NUM == 60) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                // The login button state is checked again after every phone edit, because it
                // depends on both fields.
                checkCommitStatus();
            }
        });
        //验证码变化监听
        codeEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeStr = codeEdi.getText().toString().trim();
                checkCommitStatus();
                // Auto-login fires when the code reaches six characters, but only after a code
                // request has succeeded.
                if (!StringUtils.isEmpty(codeStr) && codeStr.length() == 6) {
                    if (hasSendSms) {
                        doLoginByPhone();
                    }
                }
            }
        });
    }

    /**
     * 登录按钮是否可点击
     */
    private void checkCommitStatus() {
        // Login is enabled only for an 11-digit number together with a code that is not empty; the
        // code length is not checked here.
        if (StringUtils.isEmpty(phoneStr) || phoneStr.length() != 11 || StringUtils.isEmpty(codeStr)) {
            doLogin.setEnabled(false);
        } else {
            doLogin.setEnabled(true);
        }
    }

    /**
     * 数据校验
     */
    private boolean checkContent() {
        // Only emptiness is checked; for an empty field it shows a toast, moves focus there and
        // returns false, so no request is sent.
        if (StringUtils.isEmpty(phoneStr)) {
            ToastUtils.showResText(activity, R.string.please_input_phone);
            phoneEdi.requestFocus();
            // Showing the keyboard is posted to the handler so it runs on a later message-loop
            // pass, after the focus request.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(phoneEdi, activity);
                }
            });
            return false;
        }
        if (StringUtils.isEmpty(codeStr)) {
            ToastUtils.showResText(activity, R.string.please_input_verifycode);
            codeEdi.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(codeEdi, activity);
                }
            });
            return false;
        }
        return true;
    }

    @OnClick({R.id.getCode, R.id.doCancel, R.id.doLogin, R.id.loginByWx, R.id.loginByQQ, R.id.loginBySina, R.id.dealLin})
        //集中处理界面点击事件
    void OnClick(View view) {
        // Clicks that ClickUtils reports as too fast are dropped before any action runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.doCancel:
                activity.finish();
                break;
            case R.id.getCode:
                doGetCode();
                break;
            case R.id.doLogin:
                if (checkContent()) {
                    doLoginByPhone();
                }
                break;
            case R.id.loginByWx:
                // The WeChat and QQ buttons only post a string event; whatever subscribes to it
                // carries out the login.
                org.greenrobot.eventbus.EventBus.getDefault().post("LOGIN_BYWECHAT");
                break;
            case R.id.loginByQQ:
                org.greenrobot.eventbus.EventBus.getDefault().post("LOGIN_BYQQ");
                break;
            case R.id.dealLin:
                // Passes the privacy URL and a localized title to UserAgreementActivity as "url"
                // and "title" extras.
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConstants.privacyUrl);
                bundle.putString("title", getResources().getString(R.string.agreement_and_privacy));
                ActivityUtils.startActivity(activity, UserAgreementActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void getInitData() {
        // No data is fetched here; the refresh indicator is simply closed after one second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    /**
     * 获取验证码
     */
    private void doGetCode() {
        showProDialogCancel();
        ApiClient.getVerifyCode(activity, BaseResponse.class, new HttpCallback.ParamsCallback() {
            @Override
            public HttpParams prepareParams(HttpParams requestParams) {
                // The request sends a fixed "rand" value of "login" along with the stripped phone
                // number.
                requestParams.put("rand", "login");
                requestParams.put("mobile", phoneStr);
                return requestParams;
            }

            @Override
            public void onSuccess(Object basePojo) {
                disProDialog();
                // Clearing the code field runs the code watcher with empty text, so it cannot
                // start a login; hasSendSms is set only afterwards.
                codeEdi.setText("");
                codeEdi.requestFocus();
                hasSendSms = true;
                // The keyboard is shown 100 ms after the focus request rather than at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(codeEdi, activity);
                    }
                }, 100);
                // The first countdown tick runs at once, so the button shows 59s right away.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int code, String msg, Object basePojo) {
                disProDialog();
                ToastUtils.showBottomText(activity, msg);
            }
        });
    }

    /**
     * 手机方式登录
     */
    private void doLoginByPhone() {
        showProDialogCancel();
        ApiClient.loginByPhone(activity, LoginResponse.class, new HttpCallback.MapParamsCallback() {
            @Override
            public void onFailure(int code, String msg, Object basePojo) {
                disProDialog();
                ToastUtils.showBottomText(activity, msg);
            }

            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public HashMap<String, String> prepareParams(HashMap parmas) {
                parmas.put("mobile", phoneStr);
                parmas.put("verifycode", codeStr);
                parmas.put("source", "app");
                // The inviter code is read first through l_2 and then from SpUtils if that gives
                // nothing; the parameter is sent only when a code was found.
                String inviterCode = l_2.k().v("INVITER_CODE", "");
                if (StringUtils.isEmpty(inviterCode)) {
                    inviterCode = (String) SpUtils.get(activity, "INVITER_CODE", "");
                }
                if (!StringUtils.isEmpty(inviterCode)) {
                    parmas.put("inviterCode", inviterCode);
                }
                return parmas;
            }

            @Override
            public void onSuccess(Object basePojo) {
                disProDialog();
                LoginResponse loginResponse = (LoginResponse) basePojo;
                if (loginResponse != null) {
                    LoginData data = loginResponse.getData();
                    if (data != null) {
                        // Only a reply with a token that is not empty is stored as a session; a
                        // null response, null data or empty token all show login_error.
                        if (!StringUtils.isEmpty(data.getToken())) {
                            UserPrefs.setLoginType(AppConstants.typeTwo);
                            UserPrefs.setUserId(data.getId() + "");
                            UserPrefs.setNickname(StringUtils.nullToEmpty(data.getName()));
                            UserPrefs.setPortrait(StringUtils.nullToEmpty(data.getPortrait()));
                            UserPrefs.setLastLoginTime(data.getTime());
                            UserPrefs.setToken(data.getToken());
                            UserPrefs.setNewer(data.getNewer());
                            // After the user data is saved, a "LOGIN_SUCCESS" string event lets
                            // other subscribers react to the login.
                            org.greenrobot.eventbus.EventBus.getDefault().post("LOGIN_SUCCESS");
                            ToastUtils.showResText(activity, R.string.login_success);
                        } else {
                            ToastUtils.showResText(activity, R.string.login_error);
                        }
                    } else {
                        ToastUtils.showResText(activity, R.string.login_error);
                    }
                } else {
                    ToastUtils.showResText(activity, R.string.login_error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            Logger.d("signInResult:failed code=" + e.a());
        }
    }

    /**
     * 重置验证码倒计时
     */
    public void resetCheckNum() {
        // Removing any pending tick stops a reset during the countdown from leaving a second chain
        // of ticks running.
        mHandler.removeMessages(0);
        // Setting NUM back to 60 is what lets the phone watcher enable getCode again on later
        // edits.
        NUM = 60;
        getCode.setText(R.string.resend_verify_code);
        getCode.setEnabled(true);
    }

    /**
     * Each message 0 is one countdown second: it lowers NUM, updates the label and queues the next
     * tick 1000 ms later.
     */
    SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Once the activity is destroyed, the chain stops without touching any views.
                if (isActivityDestroy()) {
                    mHandler.removeMessages(0);
                    return true;
                }
                NUM--;
                // Example: after 59 ticks NUM reaches 0, so resetCheckNum restores 60 and the
                // "resend" label without a seconds count.
                if (NUM == 0) {
                    resetCheckNum();
                } else {
                    getCode.setText(getResources()
                            .getString(R.string.resend_verify_code)
                            + "(" + NUM + "s)");
                    getCode.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
            return false;
        }
    });
}
