/*
 * Sends a third-party login request and, on success, stores the returned session in UserPrefs.
 * thirdLogin hands a callback to ApiClient.thirdLogin. Its addParams copies the
 * ThirdLoginRequestModel fields and an optional inviter code into the request, and onSuccess or
 * onFailure handles the reply. Both handlers return early if the activity is already destroyed;
 * otherwise they first dismiss the progress dialog. On success the model's email also rewrites the
 * walk sign file, and a stored session is announced by posting LOGIN_SUCCESS on EventBus.
 */
package com.vallaria.taptop.ui.activity.base;

import android.content.Intent;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.ThirdLoginRequestModel;
import com.vallaria.taptop.model.response.LoginData;
import com.vallaria.taptop.model.response.LoginResponse;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ThirdLoginBaseActivity extends BaseActivity {
    @Override
    protected int getContentView() { return 0; }
    @Override
    protected void initViews() {}
    protected void doLoginByWeixin() {}
    protected void doLoginByQQ() {}
    protected void doLoginByWeibo() {}

    protected void loginDriByWeixin() {
    }

    protected void loginDriByQQ() {
    }

    protected void loginDriByWeibo() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same model object is read twice: by addParams when the request is built, and by
     * onSuccess for the email.
     */
    protected void thirdLogin(ThirdLoginRequestModel model) {
        ApiClient.thirdLogin(activity, LoginResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object rs) {
                // The reply can arrive after the activity is gone, so nothing touches the dialog,
                // the file or the prefs in that case.
                if (isActivityDestroy()) return;
                disProDialog();
                // The sign file is rewritten whenever the request carried an email, before the
                // response body is looked at.
                if (!StringUtils.isEmpty(model.getEmail())) {
                    // Replace the walk sign file with the logged-in email
                    File file = new File(PathUtils.getWalkSignPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    String write_path = "2|"+10000+"|"+model.getEmail();
                    Logger.d("walk sign文件 "+write_path);
                    PathUtils.writeString(PathUtils.getWalkSignPath(),write_path);
                }
                // A null response, null data or an empty token all end in the same login_error
                // toast, and no prefs are written.
                LoginResponse data = (LoginResponse) rs;
                if (data != null) {
                    LoginData userInfo = data.getData();
                    if (userInfo != null) {
                        // The session fields are stored only when a non-empty token came back.
                        // LOGIN_SUCCESS is posted after all of them are set, so subscribers see
                        // the complete session.
                        if (!StringUtils.isEmpty(userInfo.getToken())) {
                            UserPrefs.setLoginType(AppConstants.typeTwo);
                            // The numeric id is stored as a string by concatenating it with an
                            // empty string.
                            UserPrefs.setUserId("" + userInfo.getId());
                            UserPrefs.setNickname(StringUtils.nullToEmpty(userInfo.getName()));
                            UserPrefs.setPortrait(StringUtils.nullToEmpty(userInfo.getPortrait()));
                            UserPrefs.setLastLoginTime(userInfo.getTime());
                            UserPrefs.setToken(userInfo.getToken());
                            UserPrefs.setNewer(userInfo.getNewer());
                            EventBus.getDefault().post("LOGIN_SUCCESS");
                            Analytics.logEventBlock(40030, p -> {
                                p.putString("type", "2");
                            });
                        } else {
                            ToastUtils.showResText(ThirdLoginBaseActivity.this.activity, R.string.login_error);
                        }
                    } else {
                        ToastUtils.showResText(ThirdLoginBaseActivity.this.activity, R.string.login_error);
                    }

                } else {
                    ToastUtils.showResText(ThirdLoginBaseActivity.this.activity, R.string.login_error);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Object errData) {
                if (isActivityDestroy()) return;
                // On failure only the dialog is dismissed; no toast is shown and the stored prefs
                // are left as they were.
                disProDialog();
            }

            @Override
            public HashMap<String, String> addParams(HashMap params) {
                // Each model field is put as it is, even when null, since HashMap accepts null
                // values.
                params.put("source", model.getSource());
                params.put("accessToken", model.getAccessToken());
                params.put("portrait", model.getPortrait());
                params.put("gender", model.getGender());
                params.put("email", model.getEmail());
                // Fall back to the app's own preferences when the inviter code is not cached
                String inviterCode = com.blankj.utilcode.util.l_2.k().v("INVITER_CODE","");
                // The app's preferences are read only when the first lookup gives an empty code.
                // inviterCode is added only if one of the two lookups gave a non-empty value, so
                // otherwise the key is absent rather than empty.
                if (StringUtils.isEmpty(inviterCode)){
                    inviterCode = (String) SpUtils.get(activity,"INVITER_CODE","");
                }
                if (!StringUtils.isEmpty(inviterCode)){
                    params.put("inviterCode",inviterCode);
                }
                return params;
            }
        });
    }
}
