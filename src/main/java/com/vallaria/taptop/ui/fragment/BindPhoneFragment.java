/*
 * Lets the user bind a phone number by requesting an SMS verification code and then submitting it
 * with the number. TextWatchers on the two inputs format the phone as 3-4-4 digit groups and keep
 * the space-free digits in phoneStr and the code in codeStr. They also switch the get-code and
 * submit buttons on or off from those values. A successful code request sets hasSendSms and starts
 * a countdown through mHandler, and NUM doubles as the marker that no countdown is running. A
 * successful bind posts an EventBus string and finishes the host activity.
 */
package com.vallaria.taptop.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeyboardUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import com.lzy.okgo.model.HttpParams;

/**
 * 绑定手机号fragment
 */
public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.doCancel)
    ImageView doCancel;
    @BindView(R.id.phoneEdi)
    EditText phoneEdi;
    @BindView(R.id.codeEdi)
    EditText codeEdi;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.doLogin)
    Button doLogin;

    /**
     * Phone digits with the display spaces removed; filled by the phone watcher's
     * afterTextChanged.
     */
    private String phoneStr;
    private String codeStr;
    /**
     * Set once a code request succeeds; the code watcher auto-submits only after that.
     */
    private boolean hasSendSms;

    /**
     * Seconds left in the countdown; exactly 60 means no countdown is running, which the phone
     * watcher checks before enabling getCode.
     */
    private int NUM = 60; // 计时60s

    public static BindPhoneFragment newInstance() {
        BindPhoneFragment fragment = new BindPhoneFragment();
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_bindphone;
    }

    /**
     * Submit is enabled only for exactly 11 phone digits plus a non-empty code; the code's length
     * is not checked here.
     */
    private void checkCommitStatus() {
        if (StringUtils.isEmpty(phoneStr) || phoneStr.length() != 11 || StringUtils.isEmpty(codeStr)) {
            doLogin.setEnabled(false);
        } else {
            doLogin.setEnabled(true);
        }
    }

    /**
     * Stops at the first empty field: it toasts, focuses that field and opens the keyboard through
     * handler.post rather than inline, so the keyboard call runs after the focus request has been
     * handled. Returns true only when both phone and code are present.
     */
    private boolean checkContent() {
        if (StringUtils.isEmpty(phoneStr)) {
            ToastUtils.showResText(activity, R.string.please_input_phone);
            phoneEdi.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(phoneEdi, activity);
                }
            });
            return false;
        } else if (StringUtils.isEmpty(codeStr)) {
            ToastUtils.showResText(activity, R.string.please_input_verifycode);
            codeEdi.requestFocus();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(codeEdi, activity);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Posts source, mobile and verifycode, taken from the current phoneStr and codeStr, under a
     * cancelable progress dialog that both callbacks dismiss.
     */
    private void doBindPhone() {
        showProDialogCancel();
        ApiClient.post(activity, BaseResponse.class, new HttpClient.SignedParamsCallback() {

            @Override
            public HashMap<String, String> addParams(HashMap params) {
                params.put("source", "app");
                params.put("mobile", phoneStr);
                params.put("verifycode", codeStr);
                return params;
            }

            @Override
            public void onSuccess(Object result) {
                disProDialog();
                ToastUtils.showResText(activity, R.string.bind_phone_success);
                // Subscribers on the default EventBus receive this plain string, so any listener
                // must match exactly this text.
                EventBus.getDefault().post("BINDPHONE_SUCCESS");
                activity.finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object errorDetail) {
                disProDialog();
                ToastUtils.showBottomText(activity, errorMsg);
            }
        });
    }

    /**
     * Requests a code for phoneStr. On success it clears and focuses the code box, opens the
     * keyboard after 100 ms and starts the countdown with an immediate message 0.
     */
    private void doGetCode() {
        showProDialogCancel();
        ApiClient.get(activity, BaseResponse.class, new HttpClient.ParamsCallback() {

            @Override
            public HttpParams prepareParams(HttpParams params) {
                params.put("rand", "login");
                params.put("mobile", phoneStr);
                return params;
            }

            @Override
            public void onSuccess(Object result) {
                disProDialog();
                codeEdi.setText("");
                codeEdi.requestFocus();
                // From here on a six-character code typed into codeEdi submits on its own.
                hasSendSms = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(codeEdi, activity);
                    }
                }, 100);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object errorDetail) {
                disProDialog();
                ToastUtils.showBottomText(activity, errorMsg);
            }
        });
    }

    /**
     * Each message 0 is one countdown tick: NUM drops by one, and while it is above zero the
     * button shows the seconds left and the next tick is queued 1000 ms later. Starting from 60,
     * the label reads 59s at once, and about 59 seconds later NUM reaches 0 and resetCheckNum
     * re-enables the button. Ticks stop without rescheduling once the activity is destroyed.
     */
    SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isActivityDestroy()) {
                    mHandler.removeMessages(0);
                    return true;
                }
                NUM--;
                if (NUM == 0) {
                    resetCheckNum();
                } else {
                    getCode.setText(getResources().getString(R.string.resend_verify_code) + "(" + NUM + "s)");
                    getCode.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
            return false;
        }
    });

    /**
     * Drops any pending tick and restores NUM to 60 so the phone watcher can enable getCode again.
     */
    public void resetCheckNum() {
        mHandler.removeMessages(0);
        NUM = 60;
        getCode.setText(R.string.resend_verify_code);
        getCode.setEnabled(true);
    }

    /**
     * ClickUtils.isFastClick drops rapid repeats on top of the binding's debouncing listener; the
     * login button submits only after checkContent passes.
     */
    @OnClick({R.id.doCancel, R.id.getCode, R.id.doLogin})
    void OnClick(View view) {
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
                    doBindPhone();
                }
                break;
        }
    }

    @Override
    public void initViews() {
        dealTitleLin();
        titleTv.setText("登录");
        leftIcon.setVisibility(View.GONE);
        disableRefresh();

        phoneEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text with spaces only at indexes 3 and 8. Spaces anywhere else are
                // dropped, and when the builder reaches length 4 or 9 with a digit last, a space
                // is inserted before that digit, so typing 1381 becomes 138 1.
                if (s == null || s.length() == 0) {
                    return;
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                char c = sb.charAt(sb.length() - 1);
                                if (c == ' ') {
                                    continue;
                                } else {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // Rewrites only when formatting changed something; setText re-enters this
                    // watcher, and the second pass finds the text already formatted, which ends
                    // the recursion.
                    if (!sb.toString().equals(s.toString())) {
                        // Puts the cursor after the edited character, moved past an inserted
                        // space. Typing the fourth digit into 138 gives start 3 and before 0, and
                        // the result has a space at index 3, so index = 3 + 1 + 1 = 5, just after
                        // 138 1. A deletion that lands on a space moves it back one instead.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }

                        phoneEdi.setText(sb.toString());
                        // Clamped so the cursor never goes past the end of the rewritten text.
                        phoneEdi.setSelection(Math.min(index, sb.length()));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 13 characters is 11 digits plus the two separating spaces; anything longer is
                // cut.
                if (phoneEdi.getText().toString().length() > 13) {
                    phoneEdi.setText(phoneEdi.getText().toString().substring(0, 13));
                }
                phoneEdi.setSelection(phoneEdi.getText().toString().length());
                // Splitting on spaces and joining removes the separators, so 138 1234 5678 is
                // stored as 13812345678.
                phoneStr = phoneEdi.getText().toString().trim();
                if (!StringUtils.isEmpty(phoneStr)) {
                    String[] strarray = phoneStr.split(" ");
                    phoneStr = "";
                    for (int i = 0; i < strarray.length; i++) {
                        phoneStr += strarray[i];
                    }
                }
                if (StringUtils.isEmpty(phoneStr) && phoneStr.length() != 0) {
                    phoneEdi.setText("");
                }
                // getCode is clickable only with a complete number and no countdown running.
                if (phoneStr.length() == 11 && NUM == 60) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                checkCommitStatus();
            }
        });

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
                // A six-character code submits without the button, but only after a code has been
                // sent from this screen, and checkContent is not run on this path.
                if (!StringUtils.isEmpty(codeStr) && codeStr.length() == 6 && hasSendSms) {
                    doBindPhone();
                }
            }
        });
    }

    @Override
    protected void getInitData() {
        // Nothing is fetched; the refresh state is just closed after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }
}
