/*
 * Drives a settings screen: it shows the signed-in user's profile and payout bindings, edits name,
 * introduction, gender and portrait, binds payout accounts, clears the cache, changes language and
 * logs out. Profile rows are drawn first from UserPrefs. getMemberInfo then saves fresh data back
 * to UserPrefs before showUserData redraws. A portrait change runs a gallery pick, then a UCrop
 * crop, then an OSS upload, then setMemberInfo with the uploaded object's address. Account binding
 * ends in doBind, and the wechat path is started and finished by EventBus strings. Work finished
 * on other threads is posted to handler before any view is touched.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.yalantis.ucrop.UCrop;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.ApiEndpoints;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.DeviceInfo;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.DownloadProgressItem;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.BindWechatResponse;
import com.vallaria.taptop.model.response.CommonStsResponse;
import com.vallaria.taptop.model.response.DrawMoneyBindsItem;
import com.vallaria.taptop.model.response.LanguageData;
import com.vallaria.taptop.model.response.MemberInfo;
import com.vallaria.taptop.model.response.MemberInfoResponse;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.ChangeAppLanguageActivity;
import com.vallaria.taptop.ui.activity.UserAgreementActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.activity.me.ChangeBaseUrlActivity;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.AppConstants;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.ui.tools.LanguageUtilsKt;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.dialog.ChangeBindBankDialog;
import com.vallaria.taptop.ui.tools.dialog.InputAliAccountDialog;
import com.vallaria.taptop.ui.tools.dialog.UserInfoEditDialog;
import com.vallaria.taptop.ui.tools.pop.InputPaytmPopPlayB;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KeepAnnotation
public class SettingFragment extends BaseFragment {

    @BindView(R.id.refreshHeader)
    ViewGroup refreshHeader;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.doCheckNewVersion)
    ViewGroup doCheckNewVersion;
    @BindView(R.id.doClearCache)
    ViewGroup doClearCache;
    @BindView(R.id.doLogOut)
    TextView doLogOut;
    @BindView(R.id.headImg)
    SimpleDraweeView headImg;

    @BindView(R.id.cacheSizeTv)
    TextView cacheSizeTv;
    @BindView(R.id.introduceTv)
    TextView introduceTv;
    @BindView(R.id.payTMTv)
    TextView payTMTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_change_language)
    TextView tvChangeLanguage;
    /**
     * Request code for the gallery pick. onActivityResult sends it to handleImageRequestResult, so
     * it must stay distinct from UCrop.REQUEST_CROP and REQUEST_BIND_ACCOUNT.
     */
    private final int REQUEST_CODE_IMAGE = 100;
    /**
     * A RESULT_OK under this code makes onActivityResult rerun getInitData, which reloads the
     * cache size and member info.
     */
    private final int REQUEST_BIND_ACCOUNT = 1000;

    private String imgPath;
    /**
     * Holds the picked image's file path, then is overwritten in dealCropData with the cropped
     * file's path, which is the file that gets uploaded.
     */
    private String headImgPath;

    /**
     * showUserData sets the three bind flags to true when a bind of the matching platform comes
     * back, and nothing here sets them back to false. Once set, the wechat and alipay rows ignore
     * taps. hasJumpLogin makes onMessageEvent swallow the next SUBMMIT_WECHAT_CODE event once; it
     * is set by the login button and by a 402 from the wechat lookup.
     */
    private boolean hasBundWechat = false, hasBundAlipay = false, hasBundPayTM = false, hasJumpLogin;

    @BindView(R.id.userIntroduceRe)
    ViewGroup userIntroduceRe;
    @BindView(R.id.versionTv)
    TextView versionTv;
    @BindView(R.id.wechatRe)
    ViewGroup wechatRe;
    @BindView(R.id.alipayRe)
    ViewGroup alipayRe;

    @BindView(R.id.headRe)
    ViewGroup headRe;
    @BindView(R.id.userNameRe)
    ViewGroup userNameRe;
    @BindView(R.id.userSexRe)
    ViewGroup userSexRe;
    @BindView(R.id.phoneRe)
    ViewGroup phoneRe;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.wechatTv)
    TextView wechatTv;
    @BindView(R.id.alipayTv)
    TextView alipayTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.loginTopLin)
    LinearLayout loginTopLin;
    @BindView(R.id.unLoginTopLin)
    LinearLayout unLoginTopLin;
    @BindView(R.id.pb_upload_img)
    QMUIProgressBar pbUploadImg;
    @BindView(R.id.termsOfService)
    LinearLayout termsOfService;
    @BindView(R.id.toLogin)
    TextView toLogin;

    @OnClick({R.id.userNameRe, R.id.wechatRe, R.id.alipayRe, R.id.headRe,
            R.id.toLogin, R.id.userIntroduceRe, R.id.userSexRe, R.id.phoneRe, R.id.withdrawRe})
    void OnUserLoginClick(View view) {
        // Drops rapid repeat taps so one gesture cannot open two screens or dialogs.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.toLogin:
                // Set before opening login so the next SUBMMIT_WECHAT_CODE event is consumed
                // without starting a bind.
                hasJumpLogin = true;
                ActivityUtils.startActivity(activity, NewLoginActivity.class);
                break;
            case R.id.headRe:
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "head portrait"));
                // Every editing row below repeats this gate: with any login type other than
                // typeTwo the login screen opens and the editor does not.
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                toSelectPic();
                break;
            case R.id.phoneRe:
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "phone number"));
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                // Opens the login screen with isBind set to true in its extras, rather than a
                // plain login.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isBind", true);
                ActivityUtils.startActivityWithBundle(activity, NewLoginActivity.class, bundle1);
                break;
            case R.id.userNameRe:
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "user name"));
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                // Type 1 maps to the "name" key in showEdiDialog's handler, with input capped at
                // 60 characters.
                showEdiDialog(1, 60);
                break;
            case R.id.userIntroduceRe:
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "introduction"));
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                // Type 2 maps to the "signature" key, with input capped at 120 characters.
                showEdiDialog(2, 120);
                break;
            case R.id.userSexRe:
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "gender"));
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                showSexDialog();
                break;
            case R.id.wechatRe:
                // A bound wechat row does nothing. Otherwise a code request goes out over
                // EventBus, and the answer comes back as SUBMMIT_WECHAT_CODE in
                // onMessageEvent(String).
                if (hasBundWechat)
                {
                    return;
                }
                EventBus.getDefault().post("WITHDRAW_GET_WECHATCODE");
                return;
            case R.id.withdrawRe:
                if (UserPrefs.getLoginType() != AppConstants.typeTwo) {
                    ActivityUtils.startActivity(activity, NewLoginActivity.class);
                    return;
                }
                // With no stored bind, the PayTM input opens. A stored bind with platform 4 opens
                // the bank dialog, and any other platform opens the PayTM input. Event 10079 is
                // logged only in the last two cases, while 40036 is logged in all three.
                if (UserPrefs.getBindsItem() == null) {
                    showInputPayTMDialog();
                } else if (UserPrefs.getBindsItem().getPlatform() == 4) {
                    showChangeBindBankDialog();
                    Analytics.logEventBlock(10079,bundle -> bundle.putString("type", "1"));
                } else {
                    showInputPayTMDialog();
                    Analytics.logEventBlock(10079,bundle -> bundle.putString("type", "2"));
                }
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "PayTM"));
                break;
            case R.id.alipayRe:
                // A bound alipay row does nothing. Otherwise the input dialog opens, and its
                // result reaches doBind with platform 2.
                if (hasBundAlipay)
                    return;
                showInputAliAccountDialog();
                return;
        }
    }

    /**
     * Wired to the version label in initViews, so tapping the version opens ChangeBaseUrlActivity.
     */
    private void onChangeBaseUrlClick(View view) {
        ActivityUtils.startActivity(activity, ChangeBaseUrlActivity.class);

    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Starts a fresh LoadCacheSizeTask on every call, and requests member info only when logged
     * in. It is rerun after login, phone binding, a successful bind and a bind-account result.
     */
    @Override
    protected void getInitData() {
        new LoadCacheSizeTask(this).execute();
        if (UserPrefs.isLoggedIn()) {
            getMemberInfo();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Sets up the title bar, light status bar icons and a white header, and turns refresh off
        // before any data is loaded.
        dealTitleLin(R.color.white);
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(activity);
        disableRefresh();
        titleTv.setText(R.string.setting);
        refreshHeader.setBackgroundResource(R.color.white);
        // When BASE_URL equals one fixed test address, the version label gets a "_test" suffix
        // after the version name; otherwise the name is shown unchanged.
        boolean isTest = ApiEndpoints.BASE_URL.equals("http://203.0.113.10:8100/lucky");
        versionTv.setText(DeviceInfo.getVersionName(activity) + (isTest ? "_test" : ""));
        versionTv.setOnClickListener(this::onChangeBaseUrlClick);
        // getInitData starts the network refresh, then showUserData(null) draws the cached
        // UserPrefs values at once. The null skips the bind rows until member info arrives.
        getInitData();
        showUserData(null);
        setLanguage();
        // Must run here, before any crop result can arrive, because dealCropData uploads through
        // mOss.
        initOss();
    }

    @SuppressLint("SetTextI18n")
    private void setLanguage() {
        LanguageData languageData = LanguageUtilsKt.getCurrentLanguage();
        if (languageData != null) {
            // If the display name and the English name differ, both are shown: a language named
            // "Deutsch" with English name "German" shows "Deutsch(German)", while
            // "English"/"English" shows just "English".
            tvChangeLanguage.setText(languageData.getName() + (languageData.getName().equals(languageData.getEnName()) ? "" : "(" + languageData.getEnName() + ")"));
        } else {
            // With no current language, the label falls back to the fixed text "English".
            tvChangeLanguage.setText("English");
        }

    }

    private void initOss() {
        // Credentials for OSS are fetched from the STS address in Config, not stored in the app.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(Config.OSS_STS_URL);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Built on the application context rather than the activity, and kept in mOss for both
        // uploading and URL signing.
        mOss = new OSSClient(App.getInstance(), Config.OSS_ENDPOINT, credentialProvider, conf);
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_setting;
    }

    @OnClick({R.id.changeLanguageRe, R.id.doCheckNewVersion, R.id.doClearCache, R.id.doLogOut, R.id.leftIcon,
            R.id.termsOfService})
    void OnClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.doCheckNewVersion:
                // Runs checkUpdate; the version check itself is done elsewhere.
                checkUpdate();
                break;
            case R.id.changeLanguageRe:
                ActivityUtils.startActivity(activity, ChangeAppLanguageActivity.class);
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "APP language"));
                break;
            case R.id.doLogOut:
                // The confirmation appears only when logged in, but the "log out" analytics event
                // is logged either way.
                if (UserPrefs.isLoggedIn())
                    showConfirmLogoutDialog();
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "log out"));
                break;
            case R.id.doClearCache:
                showClearCacheDialog();
                Analytics.logEventBlock(40036,bundle -> bundle.putString("type", "clear cache"));
                break;
            case R.id.leftIcon:
                // The back icon closes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.termsOfService:
                Bundle bundle = new Bundle();
                // UserAgreementActivity receives the privacy URL, a localized title and type 1 in
                // its extras.
                bundle.putString("url", AppConstants.privacyUrl);
                bundle.putString("title", activity.getString(R.string.agreement_and_privacy));
                bundle.putInt("type", 1);
                ActivityUtils.startActivityWithBundle(activity, UserAgreementActivity.class, bundle);
                Analytics.logEventBlock(40036,bundle1 -> bundle1.putString("type", "terms ofservice"));
                break;
        }
    }

    /**
     * Runs on the main thread. The progress is truncated to int before the check, so 100.7 shows
     * as 100, while 101.0 or more is never passed to showPro.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgressItem downLoadItem) {
        if (downLoadItem != null) {
            Logger.d("progress step： " + downLoadItem.getProgress());
            if ((int) downLoadItem.getProgress() < 101) {
                showPro((int) downLoadItem.getProgress());
            }
        }
    }

    /**
     * Clears the caches on a background thread and reports back only if the fragment is still
     * alive.
     */
    private static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<SettingFragment> fragmentRef;

        ClearCacheTask(SettingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Clears Fresco's image pipeline caches, then deletes the directory from
            // PathUtils.getCacheDirPath, all off the main thread.
            Fresco.getImagePipeline().clearCaches();
            PathUtils.deleteDir(new File(PathUtils.getCacheDirPath()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The weak reference lets the fragment be collected while the task runs. A collected
            // or destroyed fragment gets no toast and no view change.
            SettingFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.isDestroy)
                return;
            ToastUtils.showResText(fragment.activity, R.string.clear_cache_success);
            // Writes zero directly instead of measuring the cache again.
            fragment.cacheSizeTv.setText("0.0Byte");
            // Closes the cancelable dialog opened in doClearCache.
            fragment.disProDialog();
        }
    }

    /**
     * Shows the progress dialog before starting the task, so ClearCacheTask.onPostExecute always
     * has a dialog to close.
     */
    private void doClearCache() {
        showProDialogCancel(R.string.clearing_cache);
        new ClearCacheTask(this).execute();
    }

    private static class LoadCacheSizeTask extends AsyncTask<String, Void, String> {
        private WeakReference<SettingFragment> fragmentRef;

        LoadCacheSizeTask(SettingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected String doInBackground(String... params) {
            // PathUtils returns the size already formatted, and the label shows it as is.
            String cacheSize = PathUtils.getCacheSize();
            return cacheSize;
        }

        @Override
        protected void onPostExecute(String cacheSize) {
            SettingFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.isDestroy)
                return;
            fragment.cacheSizeTv.setText(cacheSize);
            // Ends any refresh state once the size is shown.
            fragment.finishRefresh();
        }
    }

    /**
     * Message 8002 from the confirm dialog logs 40038 with type "1" and clears the cache. Message
     * 8001 only logs 40038 with type "2".
     */
    private void showClearCacheDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        String[] titile = new String[]{getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure)};
        DialogUtils.showConfirmDialog(activity, titile,
                getResources().getString(R.string.are_you_sure_to_clear_cache), new SafeHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            case 8001:
                                Analytics.logEventBlock(40038,bundle -> bundle.putString("type", "2"));
                                break;
                            case 8002://clear cache
                                Analytics.logEventBlock(40038,bundle -> bundle.putString("type", "1"));
                                doClearCache();
                                break;
                        }
                        return false;
                    }
                }), dialog);
    }


    /**
     * Login type and stored prefs are cleared first, so anything reading UserPrefs from here on
     * sees a logged-out user.
     */
    private void logout() {
        UserPrefs.setLoginType(0);
        UserPrefs.clear();

        activity.doActivation();

        showProDialogCancel();
        // After 1.5 seconds the dialog closes, LOGOUT_SUCCESS is posted over EventBus, a toast
        // shows and the host activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disProDialog();
                EventBus.getDefault().post("LOGOUT_SUCCESS");
                ToastUtils.showResText(activity, R.string.log_out_success);
                activity.finish();
            }
        }, 1500);
    }

    /**
     * Same confirm pattern as the clear-cache dialog: 8002 logs 40037 with type "1" and calls
     * logout, while 8001 only logs type "2".
     */
    private void showConfirmLogoutDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        String[] titile = new String[]{getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure)};
        DialogUtils.showConfirmDialog(activity, titile,
                getResources().getString(R.string.are_you_sure_to_logout), new SafeHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        switch (message.what) {
                            case 8001:
                                Analytics.logEventBlock(40037,bundle -> bundle.putString("type", "2"));
                                break;
                            case 8002:
                                Analytics.logEventBlock(40037,bundle -> bundle.putString("type", "1"));
                                logout();
                                break;
                        }
                        return false;
                    }
                }), dialog);
    }

    /**
     * 跳转至相册
     */
    private void toSelectPic() {
        // Tries the MediaStore image picker first. Both branches return through
        // REQUEST_CODE_IMAGE.
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // A launch failure is swallowed, so the tap simply does nothing.
                startActivityForResult(pickIntent, REQUEST_CODE_IMAGE);
            } catch (Exception e) {
                // ignored
            }

        } else {
            // Reached only when no app handles ACTION_PICK for MediaStore images.
            File imageFile = null;
            // The target file lives under the directory from e.c.b.b.c().b(), with a random UUID
            // as its name.
            imgPath = e.c.b.b.c().b() + "/"
                    + UUID.randomUUID().toString();
            imageFile = new File(imgPath);
            // An existing file is deleted and recreated, so the target always starts empty.
            // Creation errors are ignored.
            if (imageFile.exists()) {
                imageFile.delete();
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    // ignored
                }
            } else {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    // ignored
                }
            }
            Intent fromFileIntent = null;
            // Above KITKAT_WATCH (API 20) the content chooser ACTION_GET_CONTENT is used; older
            // releases use ACTION_PICK.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                fromFileIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            } else {
                fromFileIntent = new Intent(Intent.ACTION_PICK, null);
            }
            fromFileIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // Passes the empty file as EXTRA_OUTPUT for pickers that write their result to a file.
            fromFileIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            // If nothing resolves this intent either, no picker opens and nothing is shown.
            if (fromFileIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivityForResult(fromFileIntent, REQUEST_CODE_IMAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed; a cancelled pick, crop or bind leaves the screen
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    handleImageRequestResult(data);
                    break;
                case UCrop.REQUEST_CROP:
                    dealCropData(UCrop.getOutput(data));
                    break;
                case REQUEST_BIND_ACCOUNT:
                    getInitData();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Turns the picked image into a file path and starts a square UCrop. Each failure path ends
     * with a toast and no crop.
     */
    private void handleImageRequestResult(Intent data) {
        if (data == null) {
            return;
        }

        Uri inputUri = null;
        // ClipData takes precedence over getData, and only its first item is used even if several
        // images come back.
        if (null != data.getClipData()) {
            inputUri = data.getClipData().getItemAt(0).getUri();
        } else if (data.getData() != null) {
            inputUri = data.getData();
        }
        if (inputUri == null) {
            Logger.d("Invalid input image Uri.");
            ToastUtils.showResText(activity, R.string.bad_img_reselect);
            return;
        }
        headImgPath = PathUtils.getRealPath(activity, inputUri);
        if (StringUtils.isEmpty(headImgPath)) {
            ToastUtils.showResText(activity, R.string.not_exists_reselect);
            return;
        }
        // A path that resolves but has no file behind it gets the same reselect toast as an empty
        // path.
        if (!(new File(headImgPath).exists())) {
            ToastUtils.showResText(activity, R.string.not_exists_reselect);
            return;
        }
        if (StringUtils.isEmpty(headImgPath)) {
            ToastUtils.showResText(activity, R.string.data_exception);
            return;
        }

        // The crop screen is tinted in colorPrimary, uses the app's back icon, and has its bottom
        // control bar hidden.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setRootViewBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setToolbarCancelDrawable(R.mipmap.ic_back);
        options.setAllowedGestures(3, 3, 3);
        options.setHideBottomControls(true);

        // Writes to a new head_<millis>.jpg in PathUtils.getCropImageDir. The 200:200 ratio forces
        // a square, and the output is at most 200×200 px. The result comes back to this fragment's
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(Uri.parse("file://" + headImgPath),
                Uri.parse("file://" + PathUtils.getCropImageDir() + "head_" + System.currentTimeMillis() + ".jpg"))
                .withAspectRatio(200, 200)//设置裁剪框的宽高比例

                .withMaxResultSize(200, 200)//设置裁剪结果的最大大小
                .withOptions(options).start(activity, this, UCrop.REQUEST_CROP);
    }

    /**
     * Uploads the cropped portrait to OSS, then hands its address to setMemberInfo with type 4 and
     * key "portrait".
     */
    private void dealCropData(Uri resultUri) {
        showProDialogCancel();
        // The bar starts at 90 and counts down as the upload proceeds. It is hidden again by a
        // successful setMemberInfo or a failed upload.
        pbUploadImg.setProgress(90,false);
        pbUploadImg.setVisibility(View.VISIBLE);
        Logger.d("resultUri:" + resultUri.getPath());
        // Replaces headImgPath with the cropped file's path, so the crop, not the original pick,
        // is uploaded.
        headImgPath = PathUtils.getRealPath(activity, resultUri);
        headImg.setVisibility(View.VISIBLE);
        // The cropped image is shown as a preview before the upload finishes.
        FrescoImageHelper.loadUriImage(resultUri, headImg, false);

        File file = new File(headImgPath);
        // Takes the text after the last dot, so "head_1.jpg" gives "jpg". A name with no dot gives
        // lastIndexOf -1, plus 1 is 0, so the whole name becomes the suffix.
        String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        // A random UUID name keeps uploads from overwriting each other, for example "<uuid>.jpg".
        final String filename =  UUID.randomUUID()+"." + suffix;
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(Config.OSS_BUCKET, "app/portrait/" + StringUtils.encodeFileName(filename), headImgPath);
        Logger.d("bucket:" + Config.OSS_BUCKET);
        // Asks the SDK to verify the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                // For example, 30 of 120 bytes gives 30*100/120 = 25, so the bar is set to 75. The
                // multiply comes before the divide, so integer division does not floor small
                // ratios to 0.
                int progress = (int) (currentSize * 100 / totalSize);
                // The bar update is posted to handler so the view is changed on the main thread.
                handler.post(() -> pbUploadImg.setProgress(100-progress));
                Logger.d("上传进度："+progress);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d("UploadSuccess");
                Logger.d("ETag : " + result.getETag());
                Logger.d("RequestId : " + result.getRequestId());
                Logger.e("PutObject", "UploadSuccess");
                try {
                    // A URL valid for 30*60 seconds is signed only to get the object's address.
                    // Everything from the first '?' on is cut off, leaving the bare address that
                    // is stored as the portrait.
                    String signedUrl = mOss.presignConstrainedObjectURL(Config.OSS_BUCKET, "app/portrait/" + StringUtils.encodeFileName(filename), 30 * 60);
                    String url = signedUrl.substring(0, signedUrl.indexOf("?"));
                    Logger.d("上传图片后，服务器存储地址：" + url);
                    // The SDK calls back on its own thread; the profile update touches views, so it runs on the main thread.
                    handler.post(() -> setMemberInfo(4, "portrait", url));
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常。
                    clientExcepion.printStackTrace();
                }
                // Service errors log the error code, request id, host id and raw message. Client
                // errors only print their stack trace.
                if (serviceException != null) {
                    // 服务异常。
                    Logger.d("ErrorCode : " + serviceException.getErrorCode());
                    Logger.d("RequestId : " + serviceException.getRequestId());
                    Logger.d("HostId : " + serviceException.getHostId());
                    Logger.d("RawMessage : " + serviceException.getRawMessage());
                }
                // Any failure closes the progress dialog and hides the bar after 250 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disProDialog();
                        if (!isDestroy) {
                            pbUploadImg.setVisibility(View.GONE);
                            ToastUtils.showResText(activity, R.string.data_exception);
                        }
                    }
                }, 250);
            }
        });

    }

    /**
     * Sends one profile field (key=value) to the server. Type picks the UI update on success: 1
     * name, 2 signature, 3 gender, 4 portrait. Callers pair them as 1/"name", 2/"signature",
     * 3/"gender", 4/"portrait".
     */
    private void setMemberInfo(int type, final String key, final String value) {
        if (type == 2) {
            // Event 40017 is logged for type 2 before the request, whether or not the request
            // succeeds.
            Analytics.logEvent(40017);
        }
        showProDialogCancel();
        ApiClient.updateMemberInfo(activity, BaseResponse.class, new HttpClient.SignedParamsCallback() {

            @Override
            public void onSuccess(Object entity) {
                // Analytics by key below run even if the fragment is already destroyed; only the
                // view updates are guarded.
                disProDialog();
                // 修改个人信息
                if (key.equals("portrait")){//头像
                    Analytics.logEvent(40040);
                }else if (key.equals("name")){//昵称
                    Analytics.logEventBlock(40041,bundle -> bundle.putString("name", value));

                }else if (key.equals("gender")){//性别
                    // Maps the gender code to a label: "1" → female, "2" → male, "0" → other,
                    // anything else → an empty string.
                    String gender = value.equals("0") ? "other" : value.equals("1") ? "female" : value.equals("2") ? "male" : "";
                    Analytics.logEventBlock(40042,bundle -> bundle.putString("type", gender));

                }else if (key.equals("signature")){//个人简介
                    Analytics.logEventBlock(40043,bundle -> bundle.putString("content", value));
                }
                if (!isDestroy) {
                        // Hides the upload bar on every successful update, not only after a
                        // portrait upload.
                        pbUploadImg.setVisibility(View.GONE);
                        ToastUtils.showResText(activity, R.string.set_success);
                        if (type == 1) {
                            // Closes the edit dialog, then stores the display form of the value
                            // both on screen and in UserPrefs, so later showUserData calls agree.
                            ediDialog.dismissDialog();
                            userNameTv.setText(StringUtils.toDisplayText(value));
                            UserPrefs.setNickname(StringUtils.toDisplayText(value));
                        } else if (type == 2) {
                            ediDialog.dismissDialog();
                            introduceTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                            introduceTv.setText(StringUtils.toDisplayText(value));
                            UserPrefs.setSignature(StringUtils.toDisplayText(value));
                        } else if (type == 3) {
                            sexDialog.dismiss();
                            // The value was built from an Integer in showSexDialog, so parseInt
                            // receives a plain number.
                            int something = Integer.parseInt(value);
                            showSexTv(something);
                            UserPrefs.setGender(something);
                        } else if (type == 4) {
                            // Stored before showHead because showHead reads the portrait from
                            // UserPrefs.
                            UserPrefs.setPortrait(value);
                            showHead();
                        }
                    }

            }

            @Override
            public void onFailure(int httpCode, String entity, Object header) {
                if (!isDestroy) {
                    disProDialog();
                        // The server's response text is shown to the user as it is.
                        ToastUtils.showBottomText(activity, entity);
                    }
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put(key, value);
                return params;
            }
        });
    }


    /**
     * Kept so setMemberInfo can close it after a gender update succeeds, and so a second open can
     * close the first.
     */
    Dialog sexDialog;//设置用户性别的Dialog

    private void showSexDialog() {
        // Closes an earlier gender dialog that is still showing before opening a new one.
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        DialogUtils.showGenderDialog(activity, UserPrefs.getGender(),
                new SafeHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        if (message != null) {//发送网络请求
                            // The dialog puts the chosen gender code in message.obj as an Integer.
                            // It is sent to setMemberInfo as a string.
                            int something = (Integer) message.obj;
                            setMemberInfo(3, "gender", something + "");
                        }
                        return false;
                    }
                }), dialog);
        sexDialog = dialog;
    }

    //把用戶sex 对应text显示
    private void showSexTv(int sex) {
        // 0, 1 and 2 map to other, woman and man. Any other code leaves the previous text in
        // place.
        if (sex == 0) {
            sexTv.setText(R.string.sex_other);
        } else if (sex == 1) {
            sexTv.setText(R.string.sex_woman);
        } else if (sex == 2) {
            sexTv.setText(R.string.sex_man);
        }
    }

    /**
     * The portrait size in pixels, computed once when the fragment is created and used both for
     * the sized image URL and the thumbnail size.
     */
    private int dp44 = ScreenUtils.dp2px(44);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            if (msg.equals("SUBMMIT_WECHAT_CODE")) {
                // Consumes the one-shot flag, so exactly one code event is ignored after the login
                // screen was opened from here.
                if (hasJumpLogin) {
                    hasJumpLogin = false;
                    return;
                }
                // The code is read from SPUtils under "WECHAT_CODE". An empty value means no bind
                // is attempted.
                String WECHAT_CODE = SPUtils.getInstance().getString("WECHAT_CODE", "");
                if (!StringUtils.isEmpty(WECHAT_CODE)) {
                    showProDialogCancel();
                    doBindWechat(WECHAT_CODE);
                }
            } else if (msg.equals("LOGIN_SUCCESS") || msg.equals("BINDPHONE_SUCCESS")) {

                getInitData();
            }
        }
    }

    /**
     * Exchanges a wechat code for an account through getWechatAccount, then binds that account
     * with platform 1 through doBind.
     */
    private void doBindWechat(final String wechatcode) {
        showProDialogCancel();
        ApiClient.getWechatAccount(activity, BindWechatResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                //绑定微信时 source参数要传wechat
                params.put("source", "wechat");
                params.put("code", wechatcode);
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                disProDialog();
                if (isDestroy)
                    return;
                // Only a response carrying data leads to doBind. Otherwise the request ends
                // quietly after closing the dialog.
                BindWechatResponse BindWechatResponse = (BindWechatResponse) object;
                if (BindWechatResponse != null && BindWechatResponse.getData() != null) {
                    String account = BindWechatResponse.getData().getAccount();
                    doBind(account, 1);//1代表微信
                }
            }

            @Override
            public void onFailure(int httpCode, String entity, Object header) {
                if (isDestroy)
                    return;
                disProDialog();
                // 401 and 402 show no toast. A 402 also sets hasJumpLogin, so the next code event
                // is skipped.
                if (httpCode != 402 && httpCode != 401) {
                    ToastUtils.showBottomText(activity, entity);
                }
                if (httpCode == 402) {
                    hasJumpLogin = true;
                }
            }
        });
    }

    /**
     * Wraps a single account in a one-item array. Array length is how the overload below decides
     * whether to add bank fields.
     */
    private void doBind(String account, int type) {
        String[] accountArr = new String[]{account};
        doBind(accountArr, type);
    }

    /**
     * Binds a payout account for the given platform. On success it reloads through getInitData, so
     * the bind rows are redrawn from the server.
     */
    private void doBind(String[] accountArr, final int platform) {
        showProDialogCancel();
        final String account = accountArr[0];
        ApiClient.bindAccount(activity, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("platform", platform);//绑定类型1微信2支付宝,4,银行卡，5PayTM，
                params.put("account", account);
                // Only a three-item array adds accountName (index 1) and bankCode (index 2).
                // One-item arrays send just platform and account.
                if (accountArr.length == 3) {
                    params.put("accountName", accountArr[1]);
                    params.put("bankCode", accountArr[2]);
                }
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                disProDialog();
                if (!isDestroy) {
                    getInitData();
                    // Only alipay binds close the alipay dialog and set its label directly; other
                    // platforms wait for the reload.
                    if (inputAliAccountDialog != null && platform == 2) {
                        inputAliAccountDialog.closeDialog();
                        alipayTv.setText(StringUtils.toDisplayText(account));
                    }
                }
                // The bind event is logged even if the fragment was destroyed in the meantime.
                Analytics.logEventBlock(40011,bundle -> {
                    bundle.putString("account", account);
                    bundle.putString("scene", "3");
                    bundle.putString("type", String.valueOf(platform));
                });
            }

            @Override
            public void onFailure(int httpCode, String entity, Object header) {
                if (!isDestroy) {
                    disProDialog();
                    ToastUtils.showBottomText(activity, entity);
                }
                // The failure event records the HTTP code as "type" and the platform as "method".
                Analytics.logEventBlock(10059,bundle -> {
                    bundle.putString("scene", "3");
                    bundle.putString("type", String.valueOf(httpCode));
                    bundle.putString("method", String.valueOf(platform));
                });
            }
        });
    }

    /**
     * Fetches member info, saves it, and redraws the profile and bind rows.
     */
    private void getMemberInfo() {
        ApiClient.getMemberInfo(activity, MemberInfoResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (isDestroy)
                    return;
                MemberInfoResponse meRespon = (MemberInfoResponse) object;
                if (meRespon != null && meRespon.getData() != null) {
                    // Saved before showUserData because showUserData reads the profile fields from
                    // UserPrefs and uses the response only for binds.
                    UserPrefs.saveMemberInfo(meRespon.getData());
                    showUserData(meRespon.getData());
                }
            }

            // Failures are ignored, so the screen keeps showing the cached UserPrefs values.
            @Override
            public void onFailure(int httpCode, String entity, Object header) {

            }
        });
    }


    /**
     * Kept so doBind can close it and fill alipayTv after a successful platform-2 bind.
     */
    private InputAliAccountDialog inputAliAccountDialog;

    private void showInputAliAccountDialog() {
        // Message 1001 carries the entered account and binds it with platform 2. Other messages
        // return false.
        inputAliAccountDialog = new InputAliAccountDialog(activity, "", new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1001) {
                    String aliAccount = (String) msg.obj;
                    doBind(aliAccount, 2);
                    return true;
                } else {
                    return false;
                }
            }
        }), null);
    }

    /**
     * Profile rows always come from UserPrefs. The info argument is used only for the bind rows,
     * so the null passed from initViews draws just the profile.
     */
    private void showUserData(MemberInfo info) {
        showHead();
        userNameTv.setText(StringUtils.toDisplayText(UserPrefs.getNickname()));
        int something = UserPrefs.getGender();
        // Gender text is always grey. Introduction and phone turn grey only when a value is
        // present.
        sexTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
        showSexTv(something);
        //show user introduce
        if (StringUtils.isEmpty(UserPrefs.getSignature())) {
            introduceTv.setText(R.string.unsetted);
        } else {
            introduceTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
            introduceTv.setText(StringUtils.toDisplayText(UserPrefs.getSignature()));
        }
        //show user phone
        if (StringUtils.isEmpty(UserPrefs.getMobile())) {
            phoneTv.setText(R.string.unsetted);
        } else {
            phoneTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
            phoneTv.setText(UserPrefs.getMobile());
        }

        if (info == null) {
            return;
        }
        // No binds at all sets the withdraw title to withdraw2 and leaves the bind rows untouched.
        if (info.getBinds() == null || info.getBinds().isEmpty()){
            withdrawTitle.setText(R.string.withdraw2);
            return;
        }
        // Platforms 4 and 5 share payTMTv and withdrawTitle, so whichever comes later in the list
        // wins. Other platform codes are skipped.
        for (DrawMoneyBindsItem drawMoneyBindsItem : info.getBinds()) {
            switch (drawMoneyBindsItem.getPlatform()) {
                case 1:
                    wechatTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    wechatTv.setText(StringUtils.toDisplayText(drawMoneyBindsItem.getName()));
                    hasBundWechat = true;
                    break;
                case 4:
                    payTMTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    payTMTv.setText(StringUtils.toDisplayText(drawMoneyBindsItem.getName()));
                    withdrawTitle.setText(R.string.bank);

                    break;
                case 2:
                    alipayTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    alipayTv.setText(StringUtils.toDisplayText(drawMoneyBindsItem.getName()));
                    hasBundAlipay = true;
                    break;
                case 5:
                    payTMTv.setTextColor(getResources().getColor(R.color.txt_9B9B9B));
                    payTMTv.setText(StringUtils.toDisplayText(drawMoneyBindsItem.getName()));
                    withdrawTitle.setText(R.string.paytm);
                    hasBundPayTM = true;
                    break;
            }
        }
    }

    /**
     * Loads the stored portrait as a dp44×dp44 thumbnail.
     */
    private void showHead() {
        headImg.setVisibility(View.VISIBLE);
        // An empty portrait loads an empty path. Otherwise the stored URL is turned into a sized
        // URL for dp44 pixels.
        String head_path = StringUtils.isEmpty(UserPrefs.getPortrait()) ? "" : StringUtils.getSizedImageUrl(UserPrefs.getPortrait(), dp44);
        FrescoImageHelper.loadThumbImage(head_path, "", dp44, dp44,
                headImg);
    }

    /**
     * Kept so setMemberInfo can close it after a successful name or introduction update.
     */
    UserInfoEditDialog ediDialog;
    @BindView(R.id.tv_withdraw_title)
    TextView withdrawTitle;

    /**
     * Opens the text editor for type 1 (name) or type 2 (introduction), first closing one that is
     * still showing.
     */
    private void showEdiDialog(int type, int maxLength) {
        if (ediDialog != null && ediDialog.isShowing()) {
            ediDialog.dismissDialog();
        }

        ediDialog = new UserInfoEditDialog(activity, new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    String newValue = (String) msg.obj;
                    // The type captured here decides the key sent, so a dialog opened with any
                    // other type sends nothing.
                    if (type == 1) {
                        setMemberInfo(type, "name", newValue);
                    } else if (type == 2) {
                        setMemberInfo(type, "signature", newValue);
                    }
                }
                return false;
            }
        }), getDialogTitle(type), getDefaultContent(type), maxLength);
    }

    /**
     * Prefills the editor with the current label text, but uses an empty string when the label
     * shows the "unsetted" placeholder, so the placeholder is never sent as a value.
     */
    private String getDefaultContent(int type) {
        String defaultNickName = "";
        if (type == 1) {
            defaultNickName = userNameTv.getText().toString().trim();
            if (TextUtils.equals(defaultNickName, getResources().getString(R.string.unsetted))) {
                defaultNickName = "";
            }
        } else if (type == 2) {
            defaultNickName = introduceTv.getText().toString().trim();
            if (TextUtils.equals(defaultNickName, getResources().getString(R.string.unsetted))) {
                defaultNickName = "";
            }
        }
        return defaultNickName;
    }

    /**
     * Returns the prompt for type 1 or 2. Any other type gets an empty title.
     */
    private String getDialogTitle(int type) {
        String title = "";
        if (type == 1) {
            title = getResources().getString(R.string.please_input_username);
        } else if (type == 2) {
            title = getResources().getString(R.string.please_input_introduce);
        }
        return title;
    }


    private void getCommonSts() {
        ApiClient.getCommonSts(activity, CommonStsResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                if (isDestroy)
                    return;
                CommonStsResponse commonStsResponse = (CommonStsResponse) object;
            }

            @Override
            public void onFailure(int httpCode, String entity, Object header) {

            }
        });
    }

    /**
     * Created by initOss in initViews and used by dealCropData for both the upload and the URL
     * signing.
     */
    public OSS mOss;

    /**
     * Re-evaluated on every resume, so returning from login or logout switches between the
     * logged-in and logged-out header.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (UserPrefs.isLoggedIn()) {
            loginTopLin.setVisibility(View.VISIBLE);
            unLoginTopLin.setVisibility(View.GONE);
            doLogOut.setVisibility(View.VISIBLE);
            // Login type typeOne hides the logout button even while logged in.
            if (UserPrefs.getLoginType() == AppConstants.typeOne) {
                doLogOut.setVisibility(View.GONE);
            }
        } else {
            loginTopLin.setVisibility(View.GONE);
            unLoginTopLin.setVisibility(View.VISIBLE);
            doLogOut.setVisibility(View.GONE);
        }

    }


    /**
     * Opens the PayTM input. Message 1001 binds obj.toString() with platform 5, and the handler
     * returns true for every message.
     */
    private void showInputPayTMDialog() {

        SafeHandler handler = new SafeHandler(message -> {
            if (message.what == 1001) {
                Object obj = message.obj;
                String aliAccount = obj.toString();
                doBind(aliAccount, 5);
            }
            return true;
        });
        InputPaytmPopPlayB.Companion.show(activity, handler, "3");
    }

    /**
     * The bank dialog sends a String[] that is passed whole to doBind with platform 4, so a
     * three-item array also sends accountName and bankCode.
     */
    private void showChangeBindBankDialog() {
        new ChangeBindBankDialog(activity, new SafeHandler(message -> {
            if (message.what == 1001) {
                String[] obj = (String[]) message.obj;
                doBind(obj, 4);
            }
            return false;
        }), "");
    }
}
